// Stand-in for Play In-App Review's ReviewException: the failure of a review request, with its status.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.Status;

public class ReviewException extends Exception {
    public final Status status;

    public ReviewException(Status status) {
        super(status.statusCode + ": " + status.statusMessage);
        this.status = status;
    }
}
