/*
 * Runnable that, when run, builds a ConsentFormDismissedListener for the activity and calls it
 * with a null error, which skips the warning log and goes straight to AdsHelper.initializeAds.
 */
package callback;

import ads.helper.ConsentFormDismissedListener;

import com.veldarix.einbuergerungstest.activity.MainActivity;

/**
 * Kind 7: the success listener of MainActivity's consent-info update. No consent form is shown
 * here, so it goes straight to the form-dismissed handler, which starts the ads SDK when consent
 * allows ads.
 */
public final class ConsentFormCallback implements Runnable {
    public final MainActivity activity;
    public final int caseIndex;

    public ConsentFormCallback(MainActivity activity, int caseIndex) {
        this.activity = activity;
        this.caseIndex = caseIndex;
    }

    @Override
    public void run() {
        new ConsentFormDismissedListener(activity).onConsentFormDismissed(null);
    }
}
