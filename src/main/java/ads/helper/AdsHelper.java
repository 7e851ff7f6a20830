/*
 * Decides whether to show banner ads, sizes and loads them, and starts the mobile ads SDK once per
 * process. Both loadBanner and initializeAds first ask shouldSkipAds, which is true when the
 * premium product or any purchased SKU is owned. loadBanner can call createBanner, which picks an
 * ad unit and, when no size is given, computes an adaptive size from screen width and portrait
 * height. initializeAds also needs consent before it claims the static initialized flag, then
 * coordinates with MobileAdsManager's lock and listener list and picks the thread that runs
 * initialization.
 */
package ads.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.InitializationFlags;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.AdapterProvider;
import com.google.android.gms.internal.ads.InitializationCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentInformationProvider;
import com.google.android.ump.UserMessagingPlatform;
import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.utils.Product;

import java.util.concurrent.atomic.AtomicBoolean;

import adsdk.BannerRequest;
import adsdk.BannerSize;
import adsdk.BannerView;

import adsutil.AdsExecutors;
import adsutil.AdsLog;

import client.ClientConfig;
import client.InitializationTask;
import client.MobileAdsManager;

import request.RequestBuilder;

public abstract class AdsHelper {

    public static boolean isProductPurchased() {
        return !Product.getAllPurchasedSkus2(false).isEmpty();
    }

    public static void loadBanner(Activity activity, BannerView adView, FrameLayout adContainer) {
        if (shouldSkipAds()) {
            // When ads are skipped the container is hidden and no banner is created or loaded.
            adContainer.setVisibility(View.GONE);
            return;
        }
        if (adView == null) {
            // createBanner places the new banner into adContainer; only this local variable refers
            // to it, so the caller's reference stays null.
            adView = createBanner(activity, adContainer, null, null);
        }
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }

        BannerRequest request = new BannerRequest(new RequestBuilder(28));
        try {
            adView.loadAd(request);
        } catch (IllegalStateException e) {
            // An IllegalStateException from loadAd is printed and ignored, leaving the container
            // visible without a loaded ad.
            e.printStackTrace();
        }
    }

    public static BannerView createBanner(Activity activity, FrameLayout adContainer, Integer adId, BannerSize adSize) {
        BannerView adView = new BannerView(activity);
        if (adId == null) {
            adId = R.string.ad_banner_id_default;
        }
        adView.setAdUnitId(activity.getString(adId));
        if (adSize == null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // The width is taken in density-independent pixels; for example 1080 px at density 3
            // gives 360.
            int adWidth = (int) (widthPixels / density);

            adSize = BannerSize.DEFAULT;

            Context context = activity;
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = context.getApplicationContext();
            }
            Resources resources = context.getResources();
            int portraitHeight;
            if (resources == null) portraitHeight = -1;
            else {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics == null) portraitHeight = -1;
                else {
                    Configuration configuration = resources.getConfiguration();
                    // Missing resources, metrics or configuration give -1, which selects
                    // BannerSize.INVALID below. Otherwise portrait takes the height and landscape
                    // the width, both in dp, which is the screen's height in portrait.
                    if (configuration == null)
                        portraitHeight = -1;
                    else if (Configuration.ORIENTATION_PORTRAIT == configuration.orientation)
                        portraitHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                    else portraitHeight = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                }
            }
            if (portraitHeight == -1) {
                adSize = BannerSize.INVALID;
            } else {
                // The height limit is 15% of the portrait height, capped at 90; for example 780 dp
                // gives round(117), then 90.
                int maxHeight = Math.min(90, Math.round(portraitHeight * 0.15f));
                int adHeight;
                // Wide screens scale the 728x90 ratio, middle ranges use fixed heights or the
                // 468x60 ratio, and narrow ones the 320x50 ratio; for example 360 dp falls through
                // to round(360 / 320 * 50) = 56.
                if (adWidth > 655) {
                    adHeight = Math.round(adWidth / 728.0f * 90.0f);
                } else if (adWidth > 632) {
                    adHeight = 81;
                } else if (adWidth > 526) {
                    adHeight = Math.round(adWidth / 468.0f * 60.0f);
                } else if (adWidth > 432) {
                    adHeight = 68;
                } else {
                    adHeight = Math.round(adWidth / 320.0f * 50.0f);
                }
                adHeight = Math.min(adHeight, maxHeight);
                // The floor of 50 is applied last, so it wins when the 15% limit is below 50; in
                // the example 56 stays, giving a 360x56 banner.
                adHeight = Math.max(adHeight, 50);
                adSize = new BannerSize(adWidth, adHeight);
            }

            // The adaptive flag is set on both the computed size and INVALID, but never on a size
            // the caller passed in.
            adSize.adaptive = true;
        }
        adView.setAdSize(adSize);

        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
        return adView;
    }

    /**
     * Claimed by the first initializeAds call that passes both the skip check and the consent
     * check; getAndSet lets only one concurrent caller through.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static boolean shouldSkipAds() {
        return Product.PREMIUM_APP.mProductKey.isPurchased()
                || isProductPurchased();
    }

    public static void initializeAds(ContextWrapper contextWrapper) {
        if (shouldSkipAds()) return;

        // Without consent to request ads the method returns before it touches the initialized
        // flag, so a later call can still initialize.
        if (!((ConsentInformation) ((ConsentInformationProvider) UserMessagingPlatform.getInstance(contextWrapper).consentInformationProvider).get())
                .canRequestAds()) {
            return;
        }

        if (initialized.getAndSet(true)) {
            return;
        }

        InitializationListener initializationCompleteCallback = new InitializationListener();

        MobileAdsManager mobileAds = MobileAdsManager.getInstance();

        // Under the manager's lock a call either joins an initialization already running, finds it
        // finished and only logs, or marks it running and registers its listener.
        synchronized (mobileAds.lock) {
            // Initialization is already in progress: queue the listener.
            if (mobileAds.initializing) {
                mobileAds.listeners.add(initializationCompleteCallback);
                return;
            }

            // Check if the initialization has completed.
            if (mobileAds.initialized) {
                mobileAds.getInitializationStatus();
                Log.d("AdHelper", "onInitializationComplete(): " + "Ads are ready");
                return;
            }

            // Set the initialization to be in progress.
            mobileAds.initializing = true;

            // Add the initialization complete listener to the list.
            mobileAds.listeners.add(initializationCompleteCallback);
        }

        // Initialize the mobileAds SDK.
        synchronized (mobileAds.settingManagerLock) {
            try {
                mobileAds.loadSettingManager(contextWrapper);
                // The listener and adapter provider are set only if the setting manager loaded; a
                // RemoteException is logged and the thread choice below still runs.
                mobileAds.settingManager.setInitializationListener(new InitializationCallback(mobileAds, 1));
                mobileAds.settingManager.setAdapterProvider(new AdapterProvider());
            } catch (RemoteException e) {
                AdsLog.error("MobileAdsSettingManager initialization failed", e);
            }
            Flag.initialize(contextWrapper);
            // Leaving the calling thread needs both the thread flag and the off-calling-thread
            // client flag; background is tried before secondary, and otherwise initialization runs
            // synchronously while settingManagerLock is held.
            if (((Boolean) InitializationFlags.ON_BACKGROUND_THREAD.getValue()).booleanValue()
                    && ((Boolean) ClientConfig.INSTANCE.flags.get(Flag.OFF_CALLING_THREAD)).booleanValue()) {
                AdsLog.debug("Initializing on bg thread");
                AdsExecutors.background.execute(
                        new InitializationTask(
                                mobileAds,
                                contextWrapper,
                                0));
            } else if (((Boolean) InitializationFlags.ON_SECONDARY_THREAD.getValue()).booleanValue()
                    && ((Boolean) ClientConfig.INSTANCE.flags.get(Flag.OFF_CALLING_THREAD)).booleanValue()) {
                AdsExecutors.secondary.execute(
                        new InitializationTask(
                                mobileAds,
                                contextWrapper,
                                1));
            } else {
                AdsLog.debug("Initializing on calling thread");
                mobileAds.initializeOnCallingThread(contextWrapper);
            }
        }
    }
}
