// Stand-in for Firebase components' Deferred: a component that may arrive later; handlers run when it is there.
package pending;

import java.util.ArrayList;

public final class PendingComponent {
    /** Runs with the component once it is available. */
    public interface Handler {
        void handle(Object component);
    }

    public Object component;
    public final ArrayList<Handler> handlers = new ArrayList<>();

    public synchronized void addHandler(Handler handler) {
        if (this.component == null) {
            this.handlers.add(handler);
        } else {
            handler.handle(this.component);
        }
    }

    public void provide(Object component) {
        ArrayList<Handler> waiting;
        synchronized (this) {
            this.component = component;
            waiting = new ArrayList<>(this.handlers);
            this.handlers.clear();
        }
        for (Handler handler : waiting) {
            handler.handle(component);
        }
    }
}
