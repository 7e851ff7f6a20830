/*
 * A Runnable for a ProductWorker whose job is picked by the constructor. The consume loop drains
 * the worker's pending queue of key and purchase pairs. For each pair it issues one asynchronous
 * consume, with a ConsumeResponseHandler that shares one retry-delay map with every other request
 * from the same loop. The pruning job removes cleared weak listeners while holding the worker's
 * lock.
 */
package billing;

import billingapi.BillingClient;
import billingapi.ConsumeParams;

import android.util.Log;
import android.util.Pair;

import com.android.billingclient.api.Purchase;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import workers.ProductWorker;

public final class PurchaseConsumer implements Runnable {

   public final int mode;
   public final ProductWorker manager;

   public PurchaseConsumer(ProductWorker manager) {
      this.mode = 0;
      this.manager = manager;
   }

   /**
    * The product key is accepted but not stored; only the mode differs from the other constructor.
    */
   public PurchaseConsumer(ProductWorker manager, ProductKey productKey) {
      this.mode = 1;
      this.manager = manager;
   }

   /**
    * Mode 0 runs the consume loop; mode 1 drops listeners whose references were cleared.
    */
   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            ProductWorker storage = this.manager;
            TimeUnit timeunit = TimeUnit.SECONDS;
            // The first retry waits 1 s and doubling stops at 30 s. The map lives for the whole
            // loop, so delays carry across repeated failures of the same token.
            long initialDelayMs = timeunit.toMillis(1L);
            long maxDelayMs = timeunit.toMillis(30L);
            HashMap retryDelays = new HashMap();
            try {
               BillingClient billingClient = ((NetworkBillingClient) storage.networkClient).billingClient;
               while (!Thread.interrupted()) {
                  // Waits on the worker thread object's monitor until notified, then checks
                  // readiness again, so no request goes out while the client is not ready.
                  while (!billingClient.isReady()) {
                     synchronized ((Thread) storage.workerThread) {
                        ((Thread) storage.workerThread).wait();
                     }
                  }
                  // Blocks until a pair is queued. An interrupt here ends the loop through the
                  // catch below.
                  Pair newPair = (Pair) ((LinkedBlockingQueue) storage.pendingQueue).take();
                  ProductKey productKey = (ProductKey) newPair.first;
                  String purchaseToken = ((Purchase) newPair.second).getPurchaseToken();
                  if (purchaseToken == null) {
                     // Not caught below, so this ends the loop, unlike an interrupt.
                     throw new IllegalArgumentException("Purchase token must be set");
                  } else {
                     ConsumeParams consumeParams = new ConsumeParams();
                     consumeParams.purchaseToken = purchaseToken;
                     ConsumeResponseHandler consumeResponseHandler = new ConsumeResponseHandler(storage, retryDelays, initialDelayMs, productKey, maxDelayMs, newPair);
                     billingClient.consumeAsync(consumeParams, consumeResponseHandler);
                  }
               }
            } catch (InterruptedException e) {
               Log.w("PurchasesListener", "consumeLoop: Consume loop interrupted", e);
            }
            return;
         default:
            ProductWorker worker = this.manager;
            synchronized (worker) {
               ListIterator iterator = ((LinkedList) worker.weakListeners).listIterator();

               // Entries are removed through the iterator, so the scan and the removal happen in
               // one pass over the list.
               while (iterator.hasNext()) {
                  WeakReference reference = (WeakReference) iterator.next();
                  PurchasesUpdateListener listener = (PurchasesUpdateListener) reference.get();
                  if (listener == null) {
                     iterator.remove();
                  }
               }

            }
            return;
      }
   }
}
