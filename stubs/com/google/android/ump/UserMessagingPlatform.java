// Stand-in for the UMP consent SDK's UserMessagingPlatform with its component holder: one per process, with the
// consent information and the executor that runs consent requests.
package com.google.android.ump;

import android.content.Context;

import executor.BackgroundExecutor;

public class UserMessagingPlatform {
    private static UserMessagingPlatform instance;

    /** The provider of the consent information (ConsentInformationProvider). */
    public final Object consentInformationProvider;
    /** The executor of consent requests (BackgroundExecutor). */
    public final Object executor = new BackgroundExecutor();

    private UserMessagingPlatform() {
        consentInformationProvider = new ConsentInformationProvider(new ConsentInformation(this));
    }

    public static synchronized UserMessagingPlatform getInstance(Context context) {
        if (instance == null)
            instance = new UserMessagingPlatform();
        return instance;
    }
}
