/*
 * Checks purchase handling behind BaseApplication.productManager against a fake BillingClient that
 * setTestPurchases fills. A purchase put on pendingQueue is consumed by the worker's own thread,
 * and ConsumeResponseHandler sorts result codes into three groups: retry with a growing delay,
 * consumed, or dropped. The retry tests build their own ProductWorker and delay map so they can
 * read pendingQueue and the delay stored for token "t" directly. They advance the main looper's
 * clock to see exactly when a retry goes back on the queue.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import billing.ConsumeResponseHandler;
import billing.ProductKey;
import billing.PurchasesUpdateListener;

import billingapi.BillingClient;
import billingapi.BillingResult;

import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.utils.Product;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import workers.ProductWorker;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    private final ProductKey key = Product.PREMIUM_APP.mProductKey;
    /**
     * Ignores updates; because this field holds it strongly, its weak reference stays live, and
     * the pruning test can tell it apart from a cleared one.
     */
    private final PurchasesUpdateListener live = purchases -> { };

    @After
    public void unpay() {
        // Removes the fake purchase seeded in the first test.
        BillingClient.setTestPurchases();
    }

    @Test
    public void workerThreadConsumesAQueuedPurchase() throws InterruptedException {
        BillingClient.setTestPurchases(key.key);
        ProductWorker worker = BaseApplication.productManager.manager;
        worker.queryPurchases();
        assertTrue(key.isPurchased());

        // Putting the pair on the queue hands it to the worker's thread, so the test waits for the
        // result instead of consuming it itself.
        worker.pendingQueue.add(new Pair<>(key, key.purchase));
        // Waits up to 100 × 50 ms = 5 s for the client to report no purchases, and stops early
        // once it does.
        for (int i = 0; i < 100 && !BaseApplication.productManager.billingClient.queryPurchases().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(BaseApplication.productManager.billingClient.queryPurchases().isEmpty());
    }

    @Test
    public void consumeRetriesWithDoublingCappedDelay() {
        ProductWorker worker = new ProductWorker(BaseApplication.productManager);
        Pair pair = new Pair<>(key, null);
        HashMap<String, Long> delays = new HashMap<>();
        // With no delay stored for "t" the retry waits the given 1000 ms and stores double that,
        // 2000; the 30000 argument caps the stored value.
        new ConsumeResponseHandler(worker, delays, 1000L, key, 30000L, pair).handleConsumeResult(new BillingResult(6), "t");
        assertEquals(Long.valueOf(2000L), delays.get("t"));
        // At 999 ms nothing is queued yet; the last millisecond puts the same pair object back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(worker.pendingQueue.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertSame(pair, worker.pendingQueue.poll());

        for (int code : new int[]{-1, 2, 12}) {
            // A stored 20000 is the wait before the retry; doubling gives 40000, which is capped
            // to 30000. Codes -1, 2 and 12 take the same path as 6.
            delays.put("t", 20000L);
            new ConsumeResponseHandler(worker, delays, 1000L, key, 30000L, pair).handleConsumeResult(new BillingResult(code), "t");
            assertEquals(Long.valueOf(30000L), delays.get("t"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20000));
            assertSame(pair, worker.pendingQueue.poll());
        }
    }

    @Test
    public void consumedCodesPruneDeadListenersAndOtherCodesDrop() {
        ProductWorker worker = new ProductWorker(BaseApplication.productManager);
        Pair pair = new Pair<>(key, null);
        HashMap<String, Long> delays = new HashMap<>();
        // Codes 0 and 7 both count as consumed: the token's delay entry is removed and cleared
        // references are pruned, leaving only the live listener.
        for (int code : new int[]{0, 7}) {
            worker.addProductListener(live);
            worker.weakListeners.add(new WeakReference<>(null));
            delays.put("t", 4000L);
            new ConsumeResponseHandler(worker, delays, 1000L, key, 30000L, pair).handleConsumeResult(new BillingResult(code), "t");
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(delays.containsKey("t"));
            assertEquals(1, worker.weakListeners.size());
            // Empties the list so the next code starts with the same single live and single
            // cleared reference.
            worker.weakListeners.clear();
        }

        delays.put("t", 4000L);
        worker.weakListeners.add(new WeakReference<>(null));
        // Code 8 neither retries nor prunes: after a full minute nothing is queued again, "t" has
        // no stored delay, and the cleared reference is still there.
        new ConsumeResponseHandler(worker, delays, 1000L, key, 30000L, pair).handleConsumeResult(new BillingResult(8), "t");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        assertNull(delays.get("t"));
        assertTrue(worker.pendingQueue.isEmpty());
        assertEquals(1, worker.weakListeners.size());
    }
}
