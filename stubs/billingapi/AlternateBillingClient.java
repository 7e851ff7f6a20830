// Stand-in for Play Billing's alternative-billing client; it behaves as the plain stand-in client.
package billingapi;

import android.content.Context;

import config.PendingPurchasesParams;

import workers.ProductWorker;

public final class AlternateBillingClient extends BillingClient {
    public AlternateBillingClient(PendingPurchasesParams params, Context context, ProductWorker listener) {
        super(params, context, listener);
    }

    public AlternateBillingClient(PendingPurchasesParams params, Context context) {
        super(params, context);
    }
}
