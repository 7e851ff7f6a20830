/*
 * Handles the result of one asynchronous consume request for a queued purchase and, by response
 * code, schedules a delayed retry, takes the consumed path, or logs a permanent failure. The delay
 * map is shared with the consume loop that created this handler, so each token's next delay
 * carries over between attempts. Retries and follow-up work are posted to the main looper.
 */
package billing;

import tasks.RetryTask;

import billingapi.BillingResult;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import java.util.HashMap;

import workers.ProductWorker;

public final class ConsumeResponseHandler {

   public final long initialDelayMillis;
   public final ProductWorker manager;
   public final ProductKey productKey;
   /**
    * Holds the next retry delay for each token. It is read and removed on every callback, and
    * written back only when a retry is scheduled.
    */
   public final HashMap retryDelays;
   public final long maxDelayMillis;
   public final Pair purchaseToken;

   public ConsumeResponseHandler(ProductWorker manager, HashMap retryDelays, long initialDelayMillis, ProductKey productKey, long maxDelayMillis, Pair purchaseToken) {
      this.manager = manager;
      this.retryDelays = retryDelays;
      this.initialDelayMillis = initialDelayMillis;
      this.productKey = productKey;
      this.maxDelayMillis = maxDelayMillis;
      this.purchaseToken = purchaseToken;
   }


   /**** consume response handler */
   public final void handleConsumeResult(BillingResult result, String token) {
      ProductWorker worker = this.manager;
      HashMap delays = this.retryDelays;
      Long storedDelay = (Long)delays.get(token);
      long delay;
      if(storedDelay == null) {
         // No stored entry means this is the token's first retry, so the initial delay applies.
         delay = this.initialDelayMillis;
      } else {
         delay = storedDelay.longValue();
      }

      // Removing the entry first means a consumed or permanently failed token leaves no stale
      // delay behind.
      delays.remove(token);
      Handler handler = new Handler(Looper.getMainLooper());
      int code = result.responseCode;
      ProductKey key = this.productKey;
      byte taskKind;
      // Codes -1, 2, 6 and 12 retry, and 0 and 7 reach the consumed path below. Any other code is
      // logged and dropped.
      if(code != -1) {
         if(code != 0) {
            if(code != 2 && code != 12) {
               if(code != 6) {
                  if(code != 7) {
                     Log.e("PurchasesListener", String.format("consumeLoop: Key %s permanently failed due to code %d", key.key, code));
                     return;
                  }
               } else {
                  taskKind = 5;
                  // Doubles the delay for the next attempt, capped at the maximum. With 1000 and
                  // 30000 ms the waits run 1000, 2000, 4000, 8000, 16000, then 30000 from there
                  // on.
                  delays.put(token, Math.min(delay * 2L, this.maxDelayMillis));
                  Log.w("PurchasesListener", String.format("consumeLoop: Key %s will retry in %d ms due to code %d", key.key, delay, code));
                  handler.postDelayed(new RetryTask(worker, taskKind, this.purchaseToken), delay);
                  return;
               }
            } else {
               taskKind = 5;
               delays.put(token, Math.min(delay * 2L, this.maxDelayMillis));
               Log.w("PurchasesListener", String.format("consumeLoop: Key %s will retry in %d ms due to code %d", key.key, delay, code));
               handler.postDelayed(new RetryTask(worker, taskKind, this.purchaseToken), delay);
               return;
            }
         }

         Log.w("PurchasesListener", String.format("consumeLoop: Key %s is consumed due to code %d", key.key, code));
         handler.post(new PurchaseConsumer(worker, key));
         return;
      }

      taskKind = 5;
      delays.put(token, Math.min(delay * 2L, this.maxDelayMillis));
      Log.w("PurchasesListener", String.format("consumeLoop: Key %s will retry in %d ms due to code %d", key.key, delay, code));
      handler.postDelayed(new RetryTask(worker, taskKind, this.purchaseToken), delay);
      return;
   }
}
