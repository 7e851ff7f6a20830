package ads.helper;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.InterstitialAdImpl;

import factory.FactoryResolver;

import adsdk.AdLoadError;

import adsutil.AdsLog;

import client.ContentCallbackWrapper;
import client.RemoteAd;

import fullscreen.FullScreenAd;
import fullscreen.FullScreenLoadCallback;

public final class AdLoadCallback extends FullScreenLoadCallback {

    public final FactoryResolver holder;

    public AdLoadCallback(FactoryResolver holder) {
        this.holder = holder;
    }

    /**
     * The loaded ad is stored first, then the callback is attached to whatever the holder holds at
     * that moment.
     */
    @Override
    public final void onAdLoaded(Object ad) {
        FullScreenAd rewardedAd = (FullScreenAd) ad;
        holder.loadedAd = rewardedAd;
        Log.i("AdHelper", "onAdLoaded");
        // Attach the fullscreen content callback to the ad currently held.
        FactoryResolver resolver = holder;
        // loadedAd is re-read under the holder's lock. If it was cleared in the meantime, no
        // callback is attached.
        synchronized (resolver) {
            FullScreenAd current = (FullScreenAd) resolver.loadedAd;
            if (current != null) {
                AdEventListener listener = new AdEventListener(resolver);
                InterstitialAdImpl adImpl = (InterstitialAdImpl) current;
                try {
                    RemoteAd remoteAd = adImpl.remoteAd;
                    // With no remote ad behind the implementation, the callback is skipped without
                    // notice.
                    if (remoteAd != null) {
                        remoteAd.setContentCallback(new ContentCallbackWrapper(listener));
                    }
                } catch (RemoteException e) {
                    // A remote failure is only logged; the ad stays held without a content
                    // callback.
                    AdsLog.warn("#007 Could not call remote method.", e);
                }
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError loadAdError) {
        // Clears the held ad; nothing here requests a new load.
        Log.d("AdHelper", loadAdError.toString());
        holder.loadedAd = null;
    }
}
