/*
 * Handles the result of a fullscreen ad load for one InterstitialAdHolder. A loaded ad is stored
 * in the holder and given an AdEventListener for its content events, and a failed load clears the
 * holder's ad.
 */
package ads.helper;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.InterstitialAdImpl;

import factory.InterstitialAdHolder;

import adsdk.AdLoadError;

import adsutil.AdsLog;

import client.ContentCallbackWrapper;
import client.RemoteAd;

import fullscreen.FullScreenAd;
import fullscreen.FullScreenLoadCallback;

public final class AdLoadCallback extends FullScreenLoadCallback {

    public final InterstitialAdHolder holder;

    public AdLoadCallback(InterstitialAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        FullScreenAd interstitialAd = (FullScreenAd) ad;
        // The ad is stored before the lock is taken, so the re-read below sees this ad unless
        // another thread cleared it first.
        holder.loadedAd = interstitialAd;
        Log.i("AdHelper", "onAdLoaded");
        // Attach the fullscreen content callback to the ad currently held.
        // loadedAd is re-read under the holder's lock. If it was cleared in the meantime, no
        // callback is attached.
        synchronized (holder) {
            FullScreenAd current = (FullScreenAd) holder.loadedAd;
            if (current != null) {
                AdEventListener listener = new AdEventListener(holder);
                InterstitialAdImpl adImpl = (InterstitialAdImpl) current;
                try {
                    RemoteAd remoteAd = adImpl.remoteAd;
                    if (remoteAd != null) {
                        // The listener is wrapped for the remote ad; with no remote ad the ad
                        // stays in the holder but gets no content callback.
                        remoteAd.setContentCallback(new ContentCallbackWrapper(listener));
                    }
                } catch (RemoteException e) {
                    AdsLog.warn("#007 Could not call remote method.", e);
                }
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError loadAdError) {
        Log.d("AdHelper", loadAdError.toString());
        // A failed load leaves the holder with no ad, even if it held one before.
        holder.loadedAd = null;
    }
}
