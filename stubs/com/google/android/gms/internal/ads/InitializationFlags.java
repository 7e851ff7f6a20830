// Stand-in for the ads SDK's start-up thread flags. Both are off, so start-up runs on the calling
// thread.
package com.google.android.gms.internal.ads;

public final class InitializationFlags {

    /** Start up on the background executor. */
    public static final Flag ON_BACKGROUND_THREAD = new Flag(false);

    /** Start up on the secondary executor. */
    public static final Flag ON_SECONDARY_THREAD = new Flag(false);
}
