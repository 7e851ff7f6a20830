// Stand-in for the ads SDK's start-up task, run on one of its executors.
package client;

import android.content.ContextWrapper;

public final class InitializationTask implements Runnable {

    public final MobileAdsManager manager;
    public final ContextWrapper context;
    public final int kind;

    public InitializationTask(MobileAdsManager manager, ContextWrapper context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.initializeOnCallingThread(context);
    }
}
