// Stand-in for the ads SDK's start-up thread flags. Both are off, so start-up runs on the calling
// thread.
package com.google.android.gms.internal.ads;

public final class S7 {

    /** Start up on the background executor. */
    public static final s7 a = new s7(false);

    /** Start up on the secondary executor. */
    public static final s7 b = new s7(false);
}
