// Stand-in for Play Billing's OneTimePurchaseOfferDetails: a is the formatted price.
package Q0;

public final class i_2 {
    public final String a;

    public i_2(String formattedPrice) {
        this.a = formattedPrice;
    }
}
