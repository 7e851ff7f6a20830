// Stand-in for Play In-App Review's service callback: completes the request's result source.
package review;

import tasks.ResultSource;

public class ReviewRequestCallback {
    private final ResultSource source;

    public ReviewRequestCallback(InAppReviewClient client, ResultSource source, ResultSource result) {
        this.source = source;
    }

    public void onError(Exception error) {
        source.setException(error);
    }
}
