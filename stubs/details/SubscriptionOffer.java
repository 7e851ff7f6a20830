// Stand-in for Play Billing's SubscriptionOfferDetails; Q0.k_2 is the class a client hands out.
package details;

import java.util.ArrayList;
import java.util.Arrays;

public class SubscriptionOffer {
    public final PricingPhases pricingPhases;

    public SubscriptionOffer(PricingPhase... phases) {
        this.pricingPhases = new PricingPhases(new ArrayList<>(Arrays.asList(phases)));
    }
}
