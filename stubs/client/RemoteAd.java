// Stand-in for the ads SDK's interstitial behind the public ad: it shows the placeholder screen
// once and reports to the content callback.
package client;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;

import adsdk.AdActivity;

public final class RemoteAd {

    public ContentCallbackWrapper contentCallback;

    public boolean shown;

    public void setContentCallback(ContentCallbackWrapper contentCallback) throws RemoteException {
        this.contentCallback = contentCallback;
    }

    public void show(Activity activity) {
        if (shown) {
            // An ad is shown at most once.
            if (contentCallback != null) contentCallback.callback.onAdFailedToShowFullScreenContent();
            return;
        }
        shown = true;
        AdActivity.showing = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
