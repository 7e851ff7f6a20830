// Stand-in for the ads SDK's interstitial ad (InterstitialAd). No network: a load delivers a plain
// placeholder ad once the SDK is started, otherwise a "no fill" error.
package fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsdk.AdLoadError;
import adsdk.BannerRequest;
import client.MobileAdsManager;
import com.google.android.gms.internal.ads.InterstitialAdImpl;

public abstract class FullScreenAd {

    public abstract void show(Activity activity);

    /** The result is delivered on the main thread, as the SDK does. */
    public static void load(Context context, BannerRequest request, FullScreenLoadCallback callback) {
        // The context and request are ignored, while the SDK sends the request to its ad server.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAdsManager.getInstance().initialized) {
                callback.onAdLoaded(new InterstitialAdImpl());
            } else {
                callback.onAdFailedToLoad(new AdLoadError(3, "No fill."));
            }
        });
    }
}
