// Stand-in for Play Billing's ProductDetails as SubscriptionActivity reads it; a() is the one-time offer.
package Q0;

import details.ProductDetails;

import java.util.List;

public class l_2 extends ProductDetails {
    public final i_2 oneTimeOffer;

    public l_2(String productId, i_2 oneTimeOffer, List subscriptionOffers) {
        super(productId, subscriptionOffers);
        this.oneTimeOffer = oneTimeOffer;
    }

    public final i_2 a() {
        return oneTimeOffer;
    }
}
