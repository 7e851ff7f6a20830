// Stand-in for the ads SDK's full-screen content callback (FullScreenContentCallback).
package adsdk;

public abstract class ContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
