/*
 * Static helper that hands the store's billing client the product to buy and, when a subscription
 * is replaced, that subscription's token.
 */
package purchases;

import android.app.Activity;
import android.util.Log;

import billing.NetworkBillingClient;
import billing.ProductKey;

/**
 * Starts the purchase flow of a subscription.
 */
public final class SubscriptionLauncher {

    /**
     * Launches the billing flow for the chosen key. When another of the given subscription keys is already
     * purchased, its token goes along, so the store replaces that subscription.
     */
    public static void launchSubscription(NetworkBillingClient client, Activity activity, ProductKey chosen, ProductKey... subscriptions) {
        // Without a listener there is nothing to launch, so the call only logs.
        if (chosen.listener == null) {
            Log.e("PurchasesListener", "launchSubscription: no product details for " + chosen.key);
            return;
        }
        String oldPurchaseToken = null;
        // The first other purchased key wins: with monthly and yearly keys, monthly owned and
        // yearly chosen, monthly's token is passed. If none is owned, the token stays null and the
        // purchase is a plain one.
        for (ProductKey key : subscriptions) {
            if (key != chosen && key.isPurchased()) {
                oldPurchaseToken = key.purchase.getPurchaseToken();
                break;
            }
        }
        client.billingClient.launchBillingFlow(activity, chosen.listener, oldPurchaseToken);
    }
}
