// Stand-in for the ads SDK's full-screen ad load callback (InterstitialAdLoadCallback).
package fullscreen;

import adsdk.AdLoadError;

public abstract class FullScreenLoadCallback {

    /**
     * These methods are abstract here, while the SDK's load callback gives empty default bodies.
     */
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(AdLoadError error);
}
