/*
 * Passes ON_START lifecycle events to an ad-callback receiver and ignores all other events. When a
 * CallTracker is given, its per-method bit mask lets onStart reach the receiver only once.
 */
package com.veldarix.einbuergerungstest.utils.ads;

import tracker.CallTracker;

import ads.helper.AdLifecycleCallbacks;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

public class AppOpenManager_LifecycleAdapter {

    final AdLifecycleCallbacks mReceiver;

    /**
     * The receiver's onStart is called on ON_START.
     */
    public AppOpenManager_LifecycleAdapter(AdLifecycleCallbacks receiver) {
        mReceiver = receiver;
    }

    /**
     * A call with onAny set returns at once, whatever the event.
     */
    public void callMethods(Lifecycle.Event targetState, boolean onAny, CallTracker logger) {

        boolean hasLogger = logger != null;

        if (onAny) {
            return;
        }
        if (targetState == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // bit 1 marks that onStart was already handled
                HashMap<String, Integer> calledMethods = logger.calledMethods;
                Integer previousMask = calledMethods.get("onStart");
                int mask;
                if (previousMask != null) {
                    mask = previousMask;
                } else {
                    mask = 0;
                }
                // Trace with a logger: the first ON_START reads no mask, stores 1 and calls
                // onStart. A later ON_START reads 1 and returns early. Without a logger, every
                // ON_START reaches the receiver.
                boolean wasCalled = (mask & 1) != 0;
                calledMethods.put("onStart", mask | 1);
                if (wasCalled) return;
            }
            mReceiver.onStart();
        }
    }
}
