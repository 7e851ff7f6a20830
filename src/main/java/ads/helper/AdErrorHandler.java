package ads.helper;

import android.util.Log;

import com.veldarix.einbuergerungstest.activity.MainActivity;

import errors.ErrorDetails;

public final class AdErrorHandler {

    public final MainActivity activity;

    public AdErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A null error skips only the log; ads initialization is still attempted.
     */
    public final void onAdError(ErrorDetails error) {
        if (error != null) {
            Log.w("AdHelper", error.code + ": " + error.message);
        }
        AdsHelper.initializeAds(activity);
    }
}
