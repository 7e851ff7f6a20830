// Stand-in for Firebase Crashlytics' core: its common worker runs report tasks at once.
package crashreport;

public class CrashlyticsCore {
    public final Workers workers = new Workers();

    public static class Workers {
        public final Worker common = new Worker();
    }

    public static class Worker {
        /**
         * The task runs at once on the caller's thread, while Crashlytics queues it on a
         * background worker.
         */
        public void submit(Runnable task) { task.run(); }
    }
}
