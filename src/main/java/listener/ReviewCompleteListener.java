/*
 * Reacts to the finished review-info request from ReviewFlow and, when it has a result, launches
 * the review UI over the activity.
 */
package listener;

import android.content.SharedPreferences;
import android.util.Log;

import com.veldarix.einbuergerungstest.activity.MainActivity;

import rating.ReviewFlow;
import tasks.PendingResult;

/**
 * Kind 0: completes MainActivity's review request. A request that succeeded launches the review
 * flow, and its end sets "DoNotShowAppRatingAgain" in the given "prefsAppRating" preferences, so
 * the app asks only once. A failed request is logged and the flag stays unset, so the next cold
 * start asks again.
 */
public final class ReviewCompleteListener implements PendingResult.OnCompleteListener {
    public final ReviewFlow reviewFlow;
    public final MainActivity activity;
    public final SharedPreferences preferences;
    public final int caseIndex;

    public ReviewCompleteListener(ReviewFlow reviewFlow, MainActivity activity, SharedPreferences preferences, int caseIndex) {
        this.reviewFlow = reviewFlow;
        this.activity = activity;
        this.preferences = preferences;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onComplete(PendingResult task) {
        // On failure, task.exception holds the cause, and the method returns before result is
        // read.
        if (!task.isSuccessful()) {
            Log.w("ReviewCompleteListener", "In-app review request failed: " + task.exception.getMessage());
            return;
        }
        // The flag is written when the flow completes, whatever its outcome; apply() saves it
        // asynchronously.
        reviewFlow.launchReviewFlow(activity, task.result).addOnCompleteListener(
                flow -> preferences.edit().putBoolean("DoNotShowAppRatingAgain", true).apply());
    }
}
