// Stand-in for the GMS/Play Task: a result or an exception that arrives once, handed to completion listeners.
package tasks;

import java.util.ArrayList;

public class PendingResult {
    public interface OnCompleteListener {
        void onComplete(PendingResult task);
    }

    private final ArrayList<OnCompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    public Object result;
    public Exception exception;

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /** A listener added after completion is called at once. */
    public PendingResult addOnCompleteListener(OnCompleteListener listener) {
        synchronized (listeners) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    void complete(Object result, Exception exception) {
        synchronized (listeners) {
            if (complete)
                return;
            complete = true;
            this.result = result;
            this.exception = exception;
        }
        // Listeners run on the completing thread, and a late one on the adding thread; a real Task
        // uses the main thread by default.
        for (OnCompleteListener listener : listeners)
            listener.onComplete(this);
    }
}
