/*
 * Keeps the purchase state of every ProductKey in step with the billing client. After connect,
 * onBillingSetupFinished wakes the consume thread waiting on workerThread's monitor and runs
 * queryPurchases. queryPurchases loads the product details and owned purchases, and applyPurchases
 * stores each key's purchase and notifies listeners with only the keys that changed.
 * onPurchasesUpdated feeds the results of a purchase flow into the same applyPurchases as a
 * partial list. The consume loop takes pairs from pendingQueue, where RetryTask also puts pairs
 * back.
 */
package workers;

import billing.NetworkBillingClient;
import billing.ProductKey;
import billing.PurchaseConsumer;
import billing.PurchasesUpdateListener;

import billingapi.BillingClient;
import billingapi.BillingResult;
import billingapi.ProductListener;

import android.util.Log;
import android.util.Pair;

import com.android.billingclient.api.Purchase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The purchases library's worker: it hears the billing client's connection and purchase events, keeps every
 * ProductKey's purchase and details current, tells the registered listeners which keys changed, and runs the
 * consume loop (PurchaseConsumer mode 0) on its own thread over the pending queue.
 */
public final class ProductWorker {
    public final NetworkBillingClient networkClient;
    public final Thread workerThread;
    /**
     * Created without a capacity, so offers never block or fail for lack of room.
     */
    public final LinkedBlockingQueue<Pair<ProductKey, Purchase>> pendingQueue = new LinkedBlockingQueue<>();
    /** Changed only while holding this worker's monitor. */
    public final LinkedList<WeakReference<PurchasesUpdateListener>> weakListeners = new LinkedList<>();

    public ProductWorker(NetworkBillingClient networkClient) {
        this.networkClient = networkClient;
        // The thread is created here but not started; the consume loop runs only once start is
        // called on it.
        this.workerThread = new Thread(new PurchaseConsumer(this), "ProductWorker");
        // As a daemon, the thread does not keep the process alive while it waits on the queue.
        this.workerThread.setDaemon(true);
    }

    public void addProductListener(PurchasesUpdateListener listener) {
        synchronized (this) {
            // Listeners are held weakly, so a screen can be collected without unregistering.
            // Cleared references are skipped when notifying.
            weakListeners.add(new WeakReference<>(listener));
        }
    }

    /** Reconnects when a network comes back and the client is not connected. */
    public void onNetworkAvailable() {
        BillingClient client = networkClient.billingClient;
        // Connecting only when not ready avoids a second connection attempt on every network
        // change.
        if (!client.isReady()) {
            client.connect(this);
        }
    }

    public void onBillingSetupFinished(BillingResult result) {
        // Any non-zero code counts as failure: the consume loop stays asleep and no query runs
        // until a later setup succeeds.
        if (result.responseCode != 0) {
            Log.w("PurchasesListener", "onBillingSetupFinished: code " + result.responseCode);
            return;
        }
        // Wakes the consume loop, which waits on the thread's monitor until the client is ready.
        synchronized (workerThread) {
            workerThread.notifyAll();
        }
        queryPurchases();
    }

    /** Refreshes every key's product details and purchase from the store. */
    public void queryPurchases() {
        BillingClient client = networkClient.billingClient;
        if (!client.isReady()) {
            Log.w("PurchasesListener", "queryPurchases: billing client not ready");
            return;
        }
        List<ProductListener> details = client.queryProductDetails();
        // Each key's details are reset to null first, so a product the store no longer lists loses
        // its old details. When several entries match, the last one wins.
        for (Object key : networkClient.keys) {
            ((ProductKey) key).listener = null;
            for (ProductListener productDetails : details) {
                if (productDetails.productId.equals(((ProductKey) key).key)) {
                    ((ProductKey) key).listener = productDetails;
                }
            }
        }
        // true marks this as the full set of owned purchases, so keys missing from it lose their
        // purchase.
        applyPurchases(client.queryPurchases(), true);
    }

    /** Purchase updates from the billing client, e.g. the end of a purchase flow. */
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A null list is treated like a failure even with code 0, and every key stays as it was.
        if (result.responseCode != 0 || purchases == null) {
            Log.w("PurchasesListener", "onPurchasesUpdated: code " + result.responseCode + ", nothing bought");
            return;
        }
        // A purchase flow reports only what was just bought, so it must not clear the other keys;
        // hence false.
        applyPurchases(purchases, false);
    }

    /**
     * Sets each key's purchase from the given ones and tells the listeners which keys changed. A complete list
     * also clears the keys it lacks.
     */
    private void applyPurchases(List<Purchase> purchases, boolean complete) {
        ArrayList<ProductKey> changed = new ArrayList<>();
        for (Object item : networkClient.keys) {
            ProductKey key = (ProductKey) item;
            Purchase found = null;
            for (Purchase purchase : purchases) {
                // A purchase may list several products. The last purchase in the list that names
                // the key is the one kept.
                if (purchase.getProducts().contains(key.key)) {
                    found = purchase;
                }
            }
            // Example: a partial list holding only a purchase for A leaves key B untouched. A
            // complete list without B goes on and sets B's purchase to null.
            if (found == null && !complete) {
                continue;
            }
            // Purchases are compared through the string of c, not by object identity. A newly
            // queried but identical purchase therefore counts as no change and notifies no one.
            String before = key.purchase == null ? null : key.purchase.c.toString();
            String after = found == null ? null : found.c.toString();
            // null to null is no change. null to a purchase, a purchase to null, or two different
            // strings each mark the key as changed.
            if (before == null ? after != null : !before.equals(after)) {
                key.setPurchase(found);
                changed.add(key);
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        // The live listeners are copied under the monitor and called outside it, so a callback can
        // call addProductListener without the list changing while it is iterated.
        ArrayList<PurchasesUpdateListener> listeners = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<PurchasesUpdateListener> reference : weakListeners) {
                if (reference.get() != null) {
                    listeners.add(reference.get());
                }
            }
        }
        for (PurchasesUpdateListener listener : listeners) {
            // Every listener gets the same list of changed keys, on the thread that called
            // applyPurchases.
            listener.onPurchasesUpdated(changed);
        }
    }
}
