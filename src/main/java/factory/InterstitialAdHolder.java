/*
 * Keeps the interstitial ad that is ready to show and starts loading one through FullScreenAd,
 * whose result AdLoadCallback receives.
 */
package factory;

import android.content.Context;

import ads.helper.AdLoadCallback;
import ads.helper.AdsHelper;

import adsdk.BannerRequest;

import fullscreen.FullScreenAd;

import request.RequestBuilder;

/**
 * Holds at most one loaded interstitial ad. It loads one when none is ready; AdEventListener
 * clears it and reloads after it is shown or fails to show.
 */
public final class InterstitialAdHolder {

    public final Context context;

    public Object loadedAd;

    public InterstitialAdHolder(Context context) {
        this.context = context;
        // Loading starts as soon as the holder is built.
        reload();
    }

    public final void reload() {
        // Purchasers get no ads, so nothing is loaded for them.
        if (loadedAd != null || AdsHelper.shouldSkipAds()) {
            return;
        }
        FullScreenAd.load(context, new BannerRequest(new RequestBuilder(28)), new AdLoadCallback(this));
    }
}
