/*
 * Puts one (key, purchase) pair back on the worker's pending queue when run, so the consume loop
 * takes it up again.
 */
package tasks;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

import workers.ProductWorker;

/**
 * A delayed retry of one consume: puts the (key, purchase) pair back on the worker's pending queue. The
 * consume loop only ever posts kind 5.
 */
public final class RetryTask implements Runnable {
    public final ProductWorker worker;
    public final Pair pair;

    public RetryTask(ProductWorker worker, byte kind, Pair pair) {
        this.worker = worker;
        this.pair = pair;
    }

    /**
     * pendingQueue is created without a capacity, so offer neither blocks nor fails for lack of
     * room.
     */
    @Override
    public void run() {
        ((LinkedBlockingQueue) worker.pendingQueue).offer(pair);
    }
}
