// Stand-in for Play Billing's ProductDetails under the name of ProductKey's slot (see details.ProductDetails).
package billingapi;

import Q0.i_2;
import Q0.k_2;
import Q0.l_2;

import java.util.Arrays;

public class ProductListener extends l_2 {
    public ProductListener(String productId, i_2 oneTimeOffer, k_2... subscriptionOffers) {
        super(productId, oneTimeOffer, Arrays.asList(subscriptionOffers));
    }
}
