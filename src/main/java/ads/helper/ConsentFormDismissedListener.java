/*
 * Ends the consent step: it logs any error the form reports, then always hands the activity to
 * AdsHelper.initializeAds, so a failed form still reaches the ads start.
 */
package ads.helper;

import android.util.Log;

import com.veldarix.einbuergerungstest.activity.MainActivity;

import errors.ErrorDetails;

public final class ConsentFormDismissedListener {

    public final MainActivity activity;

    public ConsentFormDismissedListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A null error skips only the log; ads initialization is still attempted.
     */
    public final void onConsentFormDismissed(ErrorDetails error) {
        if (error != null) {
            Log.w("AdHelper", error.code + ": " + error.message);
        }
        AdsHelper.initializeAds(activity);
    }
}
