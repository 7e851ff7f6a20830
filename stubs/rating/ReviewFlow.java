// Stand-in for Play In-App Review's ReviewManager. Without a Play Store app the review flow has no screen to show.
package rating;

import android.app.Activity;

import review.InAppReviewClient;
import tasks.PendingResult;
import tasks.ResultSource;

public class ReviewFlow {
    public final InAppReviewClient client;

    public ReviewFlow(InAppReviewClient client) {
        this.client = client;
    }

    /** Like the real flow, the task completes without telling whether the user reviewed. */
    public PendingResult launchReviewFlow(Activity activity, Object reviewInfo) {
        ResultSource source = new ResultSource();
        // Completes at once, ignoring both arguments, where the real task waits for the flow to
        // end.
        source.setResult(null);
        return source.task;
    }
}
