// Stand-in for Google Play Billing's BillingClient: no store, no network. It answers unpaid: it holds no
// purchases and no product details unless a test sets them (setTestPurchases, setTestProductDetails), and a
// launched purchase flow grants nothing.
package billingapi;

import android.app.Activity;
import android.content.Context;

import billing.ConsumeResponseHandler;

import com.android.billingclient.api.Purchase;

import config.PendingPurchasesParams;

import details.ProductDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import workers.ProductWorker;

public class BillingClient {
    private static final ArrayList<Purchase> purchases = new ArrayList<>();
    private static final ArrayList<ProductListener> productDetails = new ArrayList<>();

    private final ProductWorker purchasesUpdatedListener;
    private volatile boolean ready;

    public BillingClient(PendingPurchasesParams params, Context context, ProductWorker listener) {
        this.purchasesUpdatedListener = listener;
    }

    public BillingClient(PendingPurchasesParams params, Context context) {
        this(params, context, null);
    }

    /**
     * Test call only: the store then owns one active, acknowledged, auto-renewing purchase, made now, of each
     * given product (none when called without ids). The app sees them on its next query.
     */
    public static void setTestPurchases(String... productIds) {
        synchronized (purchases) {
            purchases.clear();
            for (String productId : productIds) {
                try {
                    purchases.add(new Purchase(new JSONObject().put("productId", productId)
                            .put("purchaseToken", "test-token-" + productId)
                            .put("purchaseTime", System.currentTimeMillis())
                            .put("acknowledged", true).put("autoRenewing", true)));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    /** Test call only: the product details the store then answers with. */
    public static void setTestProductDetails(ProductListener... details) {
        synchronized (productDetails) {
            productDetails.clear();
            productDetails.addAll(Arrays.asList(details));
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** Starts the connection; the listener hears at once that it is set up. */
    public void connect(ProductWorker stateListener) {
        // Becomes ready at once and calls the listener on this thread, whereas Play Billing's
        // startConnection binds to the Play Store and answers later.
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(0));
    }

    public List<Purchase> queryPurchases() {
        synchronized (purchases) {
            return new ArrayList<>(purchases);
        }
    }

    public List<ProductListener> queryProductDetails() {
        synchronized (productDetails) {
            return new ArrayList<>(productDetails);
        }
    }

    /** No store to buy from: the flow ends as BILLING_UNAVAILABLE (3) with no purchase. */
    public void launchBillingFlow(Activity activity, ProductDetails details, String oldPurchaseToken) {
        // Nothing is shown and the listener hears at once, whereas Play Billing opens the purchase
        // screen and returns a result.
        purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(3), null);
    }

    /** Consumes an owned purchase (OK, 0), or answers ITEM_NOT_OWNED (8). */
    public void consumeAsync(ConsumeParams params, ConsumeResponseHandler handler) {
        // Runs on the calling thread, whereas Play Billing consumes in the background and calls
        // the handler later.
        boolean owned = false;
        synchronized (purchases) {
            for (Iterator<Purchase> it = purchases.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                    it.remove();
                    owned = true;
                }
            }
        }
        handler.handleConsumeResult(new BillingResult(owned ? 0 : 8), params.purchaseToken);
    }
}
