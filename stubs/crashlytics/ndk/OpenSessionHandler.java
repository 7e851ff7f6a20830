// Stand-in for Crashlytics NDK's deferred open: opens the native session once the native component exists.
package crashlytics.ndk;

import pending.PendingComponent;

import session.SessionSubmitter;

public final class OpenSessionHandler implements PendingComponent.Handler {
    public final String sessionId;
    public final long timestamp;
    public final SessionSubmitter submitter;

    public OpenSessionHandler(String sessionId, long timestamp, SessionSubmitter submitter) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.submitter = submitter;
    }

    @Override
    public void handle(Object component) {
        ((NdkSessionProvider) component).openSession(this.sessionId, this.timestamp, this.submitter);
    }
}
