/*
 * Error callback that writes one warning with the error and does nothing else, so nothing is
 * retried.
 */
package handler;

import android.util.Log;

import app.callback.ErrorCallback;

import errors.ErrorDetails;

/**
 * Kind 17: the failure listener of MainActivity's consent-info update. It only logs; ads stay off
 * until an update succeeds.
 */
public final class FailureHandler implements ErrorCallback {
    public final int caseIndex;

    public FailureHandler(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public void onError(ErrorDetails error) {
        // String concatenation prints a null error as "null" instead of throwing.
        Log.w("MainActivity", "Consent info update failed: " + error);
    }
}
