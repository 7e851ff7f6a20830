/*
 * Forwards native crash-session queries to a delegate provider held in an AtomicReference, and
 * while none is set it answers with NO_OP_SESSION or false. Opening a session is not forwarded; it
 * is queued on the PendingComponent as an OpenSessionHandler.
 */
package crashlytics.ndk;

import callback.IndexedCallback;

import pending.PendingComponent;

import session.SessionSubmitter;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class NdkSessionProvider {

  public static final NativeSession NO_OP_SESSION = new NativeSession();

  public final AtomicReference<NdkSessionProvider> delegate;

  public final PendingComponent sessionRecorder;

  public NdkSessionProvider(PendingComponent sessionRecorder) {
    delegate = new AtomicReference<>(null);
    this.sessionRecorder = sessionRecorder;

    // The handler registered at construction receives a reference to this provider.
    sessionRecorder.addHandler(
        new IndexedCallback(this, 6));
  }

  public final NativeSession sessionFor(String sessionId) {
    // Each query reads the delegate once, so a delegate set concurrently is used either fully or
    // not at all within one call.
    final NdkSessionProvider delegate = this.delegate.get();
    return delegate == null ? NO_OP_SESSION : delegate.sessionFor(sessionId);
  }

  public final boolean isSessionReady() {
    final NdkSessionProvider delegate = this.delegate.get();
    return delegate != null && delegate.isSessionReady();
  }

  public final boolean hasSession(String sessionId) {
    final NdkSessionProvider delegate = this.delegate.get();
    return delegate != null && delegate.hasSession(sessionId);
  }

  public final void openSession(String sessionId, long timestamp, SessionSubmitter submitter) {
    String message = "Deferring native open session: " + sessionId;
    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
      Log.v("FirebaseCrashlytics", message, null);
    }

    final OpenSessionHandler newSession =
        new OpenSessionHandler(sessionId, timestamp, submitter);
    sessionRecorder.addHandler(newSession);
  }
}
