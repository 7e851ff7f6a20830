// Stand-in for Play Billing's PricingPhase (fields in Q0.j_2); the class that offers hold.
package details;

import Q0.j_2;

public final class PricingPhase extends j_2 {
    public PricingPhase(String formattedPrice, long priceMicros, String currencyCode, String billingPeriod) {
        super(formattedPrice, priceMicros, currencyCode, billingPeriod);
    }
}
