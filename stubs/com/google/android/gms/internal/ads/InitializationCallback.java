// Stand-in for the ads SDK's start-up completion callback, which completes the start of its manager.
package com.google.android.gms.internal.ads;

import client.MobileAdsManager;

public final class InitializationCallback implements Runnable {

    public final MobileAdsManager manager;
    public final int kind;

    public InitializationCallback(MobileAdsManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.completeInitialization();
    }
}
