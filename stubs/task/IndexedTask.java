// Stand-in for the UMP consent SDK's consent-info update request. No consent server or form exists here, so
// the update completes as "consent not required" and the success listener runs on the UI thread.
package task;

import android.app.Activity;

import app.callback.ErrorCallback;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentInformationProvider;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentParams;

public class IndexedTask implements Runnable {
    private final UserMessagingPlatform client;
    private final Activity activity;
    private final Runnable onSuccess;

    /**
     * params, kind and retry are ignored and onFailure never runs, where the real update can fail.
     */
    public IndexedTask(UserMessagingPlatform client, Activity activity, ConsentParams params, Runnable onSuccess, ErrorCallback onFailure,
                       int kind, boolean retry) {
        this.client = client;
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        ((ConsentInformation) ((ConsentInformationProvider) client.consentInformationProvider).get()).setUpdated();
        activity.runOnUiThread(onSuccess);
    }
}
