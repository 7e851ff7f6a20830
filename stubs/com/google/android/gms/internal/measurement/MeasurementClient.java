// Stand-in for the Firebase measurement client: runs each queued analytics task at once.
package com.google.android.gms.internal.measurement;

public class MeasurementClient {
    /** Enqueues a task; with no upload service here it runs at once. */
    public void enqueue(LogEventTask task) {
        task.run();
    }
}
