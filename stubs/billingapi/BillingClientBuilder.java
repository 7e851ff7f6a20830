// Stand-in for Play Billing's BillingClient.Builder (its build() is written out in NetworkBillingClient).
package billingapi;

import android.content.Context;

public final class BillingClientBuilder {
    public final Context context;
    public Object pendingPurchasesParams;
    public Object purchasesUpdatedListener;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    /** No alternative billing is offered here, so the plain client is built. */
    public boolean useAlternateClient() {
        return false;
    }
}
