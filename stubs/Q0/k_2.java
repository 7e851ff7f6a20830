// Stand-in for Play Billing's SubscriptionOfferDetails under its SubscriptionActivity name.
package Q0;

import details.PricingPhase;
import details.SubscriptionOffer;

public class k_2 extends SubscriptionOffer {
    public k_2(PricingPhase... pricingPhases) {
        super(pricingPhases);
    }
}
