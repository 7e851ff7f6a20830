// Stand-in for Play Billing's PricingPhases: the list of an offer's pricing phases (details.PricingPhase).
package details;

import java.util.ArrayList;

public final class PricingPhases {
    public final ArrayList items;

    public PricingPhases(ArrayList items) {
        this.items = items;
    }
}
