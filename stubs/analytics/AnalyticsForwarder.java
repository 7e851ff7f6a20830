// Stand-in for Crashlytics' logger that hands the _ae event to Analytics; Analytics reports the logged
// event back to its registered listener.
package analytics;

import android.os.Bundle;

import callbacks.NamedBundleListener;

public final class AnalyticsForwarder {
    public NamedBundleListener listener;

    public void onResult(Bundle params) {
        if (this.listener != null) {
            this.listener.onEvent("_ae", params);
        }
    }
}
