// Stand-in for Play Billing's ProductDetails; billingapi.ProductListener is the class a client hands out.
package details;

import java.util.List;

public class ProductDetails {
    public final String productId;
    /** Offers of a subscription (SubscriptionOffer elements), or null for a one-time product. */
    public final List subscriptionOffers;

    public ProductDetails(String productId, List subscriptionOffers) {
        this.productId = productId;
        this.subscriptionOffers = subscriptionOffers;
    }
}
