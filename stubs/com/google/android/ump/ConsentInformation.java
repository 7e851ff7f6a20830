// Stand-in for the UMP consent SDK's ConsentInformation. There is no consent server or form here: once a
// consent update has run, consent is "not required" and ads may be requested.
package com.google.android.ump;

public class ConsentInformation {
    public final UserMessagingPlatform platform;
    public final Object lock = new Object();
    /** Whether a consent update was requested. */
    public boolean updateRequested;
    private volatile boolean updated;

    ConsentInformation(UserMessagingPlatform platform) {
        this.platform = platform;
    }

    /** True once a consent update completed. */
    public boolean canRequestAds() {
        return updated;
    }

    /** Records a completed consent update. */
    public void setUpdated() {
        updated = true;
    }
}
