// Stand-in for the UMP consent SDK's component holder: one per process, with the consent information and the
// executor that runs consent requests.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import executor.BackgroundExecutor;

public class b_2 {
    private static b_2 instance;

    /** The consent-information provider (w_2). */
    public final Object D;
    /** The executor of consent requests (BackgroundExecutor). */
    public final Object z = new BackgroundExecutor();

    private b_2() {
        D = new w_2(new A_2(this));
    }

    public static synchronized b_2 c(Context context) {
        if (instance == null)
            instance = new b_2();
        return instance;
    }
}
