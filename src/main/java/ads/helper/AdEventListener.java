/*
 * Each event is dispatched on kind. For kind 0 every event is logged, and a failed show or a
 * dismissal also clears the holder's loadedAd and calls its reload. For kind 1 only show and
 * dismiss do work: each runs a main-thread check and is forwarded as onAdOpened or onAdClosed to
 * the wrapped adapterListener, while impression, click and show failure are ignored.
 */
package ads.helper;

import common.Checks;

import android.os.RemoteException;
import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.MediationListenerWrapper;

import factory.InterstitialAdHolder;

import adsdk.ContentCallback;

import adsutil.AdsLog;

import mediation.BannerEventListener;

/**
 * One listener with two roles chosen by kind. With 0 the target is the InterstitialAdHolder holding a
 * fullscreen ad; with 1 it is the banner listener. Any other kind does nothing.
 */
public final class AdEventListener extends ContentCallback {

    /**
     * Set once by the constructor that was used, and each callback switches on it, so adding a
     * value means adding a case to every switch.
     */
    public final int kind;

    public final Object target;

    public AdEventListener(InterstitialAdHolder holder) {
        target = holder;
        this.kind = 0;
    }

    public AdEventListener(
            AbstractAdViewAdapter adapter,
            BannerEventListener mediationBannerListener) {
        this.target = mediationBannerListener;
        this.kind = 1;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (kind) {
            case 1:
                MediationListenerWrapper adapter = (MediationListenerWrapper) target;
                // Dereferencing target here makes a null target throw NullPointerException before
                // the thread check or the log line.
                adapter.getClass();
                Checks.checkMainThread("#008 Must be called on the main UI thread.");
                AdsLog.debug("Adapter called onAdOpened.");
                try {
                    // A RemoteException from the wrapped listener is logged and swallowed, so the
                    // open event is dropped rather than propagated to the caller.
                    adapter.adapterListener.onAdOpened();
                } catch (RemoteException e) {
                    AdsLog.warn("#007 Could not call remote method.", e);
                }
                break;
            case 0:
                Log.d("AdHelper", "Ad showed fullscreen content.");
                break;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        switch (kind) {
            case 1:
                break;
            case 0:
                InterstitialAdHolder holder = (InterstitialAdHolder) target;
                Log.e("AdHelper", "Ad failed to show fullscreen content.");
                // The ad is cleared before reload so the holder no longer keeps the ad that could
                // not be shown; a dismissal takes the same two steps.
                holder.loadedAd = null;
                holder.reload();
                break;
        }
    }

    @Override
    public void onAdImpression() {
        switch (kind) {
            case 1:
                break;
            case 0:
                Log.d("AdHelper", "Ad recorded an impression.");
                break;
        }
    }

    @Override
    public void onAdClicked() {
        switch (kind) {
            case 1:
                break;
            case 0:
                Log.d("AdHelper", "Ad was clicked.");
                break;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 1:
                MediationListenerWrapper adapter = (MediationListenerWrapper) target;
                // The guard and error handling are the same as in the opened path, but this path
                // forwards onAdClosed.
                adapter.getClass();
                Checks.checkMainThread("#008 Must be called on the main UI thread.");
                AdsLog.debug("Adapter called onAdClosed.");
                try {
                    adapter.adapterListener.onAdClosed();
                } catch (RemoteException e) {
                    AdsLog.warn("#007 Could not call remote method.", e);
                }
                break;
            case 0:
                InterstitialAdHolder holder = (InterstitialAdHolder) target;
                Log.d("AdHelper", "Ad dismissed fullscreen content.");
                holder.loadedAd = null;
                holder.reload();
                break;
        }
    }
}
