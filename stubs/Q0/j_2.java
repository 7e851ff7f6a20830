// Stand-in for Play Billing's PricingPhase: a formatted price, b price in micros, c ISO currency, d ISO-8601 period.
package Q0;

public class j_2 {
    public final String a;
    public final long b;
    public final String c;
    public final String d;

    public j_2(String formattedPrice, long priceMicros, String currencyCode, String billingPeriod) {
        this.a = formattedPrice;
        this.b = priceMicros;
        this.c = currencyCode;
        this.d = billingPeriod;
    }
}
