// Stand-in for the UMP consent SDK's ConsentInformation. There is no consent server or form here: once a
// consent update has run, consent is "not required" and ads may be requested.
package com.google.android.gms.internal.consent_sdk;

public class A_2 {
    public final b_2 b;
    public final Object c = new Object();
    /** Whether a consent update was requested. */
    public boolean d;
    private volatile boolean updated;

    A_2(b_2 client) {
        b = client;
    }

    /** canRequestAds: true once a consent update completed. */
    public boolean a() {
        return updated;
    }

    /** Records a completed consent update. */
    public void setUpdated() {
        updated = true;
    }
}
