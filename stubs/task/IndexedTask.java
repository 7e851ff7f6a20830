// Stand-in for the UMP consent SDK's consent-info update request. No consent server or form exists here, so
// the update completes as "consent not required" and the success listener runs on the UI thread.
package task;

import android.app.Activity;

import app.callback.ErrorCallback;

import com.google.android.gms.internal.consent_sdk.A_2;
import com.google.android.gms.internal.consent_sdk.b_2;
import com.google.android.gms.internal.consent_sdk.w_2;

import consent.ConsentParams;

public class IndexedTask implements Runnable {
    private final b_2 client;
    private final Activity activity;
    private final Runnable onSuccess;

    public IndexedTask(b_2 client, Activity activity, ConsentParams params, Runnable onSuccess, ErrorCallback onFailure,
                       int kind, boolean retry) {
        this.client = client;
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        ((A_2) ((w_2) client.D).a_4()).setUpdated();
        activity.runOnUiThread(onSuccess);
    }
}
