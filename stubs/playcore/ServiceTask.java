// Stand-in for Play Core's remote-call task: there is no review service to call, so the request fails.
package playcore;

import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.ReviewException;

import review.ReviewRequestCallback;
import tasks.ResultSource;

public class ServiceTask implements Runnable {
    private final ReviewRequestCallback callback;

    public ServiceTask(ServiceConnector connector, ResultSource source, ResultSource result, ReviewRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError(new ReviewException(new Status(-1, "Review service not available", null, null)));
    }
}
