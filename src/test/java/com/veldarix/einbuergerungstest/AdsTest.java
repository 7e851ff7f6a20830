/*
 * Robolectric tests of the ad rules. The banner shows for users with no purchase and is hidden
 * once a premium purchase is known. An interstitial shown when the first test is left blocks one
 * at the end of a second test. The app-open lifecycle adapter forwards ON_START only once for a
 * given tracker. Purchases are faked with BillingClient.setTestPurchases and reset after every
 * test, so one test's purchase cannot hide the banner in the next. The helpers drain the main
 * looper after setup, so posted work such as ad loading is done before the asserts run.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import ads.helper.AdLifecycleCallbacks;

import adsdk.AdActivity;
import adsdk.BannerView;

import app.ui.TestClickListener;

import billingapi.BillingClient;

import client.MobileAdsManager;

import com.veldarix.einbuergerungstest.activity.MainActivity;
import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.utils.Product;
import com.veldarix.einbuergerungstest.utils.ads.AppOpenManager_LifecycleAdapter;

import androidx.lifecycle.Lifecycle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.PreferenceStore;

import tracker.CallTracker;

/** Banners for unpaid users only, and at most one interstitial per 3 minutes. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void unpay() {
        // With no product ids, every test starts as an unpaid user.
        BillingClient.setTestPurchases();
    }

    private static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the work posted during setup before the caller inspects the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void bannerSlotShowsForUnpaidAndIsHiddenForPurchasers() {
        MainActivity unpaid = startMain();
        assertEquals(View.VISIBLE, unpaid.adContainer.getVisibility());
        assertTrue(unpaid.adContainer.getChildAt(0) instanceof BannerView);

        // The fake purchase reaches the product keys only when queryPurchases runs again through
        // the product manager. That happens before the next MainActivity reads the keys.
        BillingClient.setTestPurchases(Product.PREMIUM_SUB_MEDIUM.mProductKey.key);
        BaseApplication.productManager.manager.queryPurchases();
        MainActivity purchaser = startMain();
        assertEquals(View.GONE, purchaser.adContainer.getVisibility());
    }

    /** Starts a test; its interstitial holder loads an ad at once. */
    private static TestActivity startTest() {
        // The quiz mode is built from the saved setup, so the preferences the caller wrote decide
        // which test starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("extraQuizMode", QuizMode.createFromSetup(RuntimeEnvironment.getApplication(), false));
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void secondExitWithinThreeMinutesShowsNoInterstitial() throws InterruptedException {
        // The ads SDK is started from the main screen once consent was updated.
        startMain();
        // Initialisation finishes asynchronously. The loop polls up to 100 times at 50 ms, about
        // five seconds, and idles the looper each time to run posted callbacks.
        for (int i = 0; i < 100 && !MobileAdsManager.getInstance().initialized; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(MobileAdsManager.getInstance().initialized);
        // Removing NextInterstitialAdShowTime means no earlier show time can hold back the first
        // ad.
        PreferenceStore.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefsPartCatalog_state", "catalog_state_north")
                .remove("NextInterstitialAdShowTime").commit();

        TestActivity first = startTest();
        assertNotNull(first.mInterstitialAd.loadedAd);
        // This click ends the first test. With an ad loaded and no stored show time, it starts
        // AdActivity.
        new TestClickListener(first, 0).onClick(null);
        Intent shown = shadowOf(first).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        // Closing the shown ad makes the holder load the next one.
        Object shownAd = first.mInterstitialAd.loadedAd;
        // Driving AdActivity through finish and destroy is what tells the holder that the ad was
        // closed.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, shown).setup();
        ad.get().finish();
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(first.mInterstitialAd.loadedAd);
        // A different object proves that a new ad was loaded, not that the shown one stayed.
        assertNotSame(shownAd, first.mInterstitialAd.loadedAd);

        // The second test starts straight away, well within three minutes of the first ad.
        TestActivity second = startTest();
        assertNotNull(second.mInterstitialAd.loadedAd);
        new TestClickListener(second, 0).onClick(null);
        // The show time stored by the first exit still lies ahead, so no activity starts and the
        // test simply finishes.
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }

    /** Counts the app-open manager's starts; its activity callbacks do nothing here. */
    static class Receiver extends AdLifecycleCallbacks {
        /**
         * Counts how often the adapter calls onStart.
         */
        int starts;
        @Override public void onStart() { starts++; }
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    @Test
    public void appOpenAdapterHandsEachStartToItsReceiverOnce() {
        Receiver receiver = new Receiver();
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(receiver);
        // Without a tracker, the adapter calls onStart directly: the count becomes 1.
        adapter.callMethods(Lifecycle.Event.ON_START, false, null);
        assertEquals(1, receiver.starts);
        CallTracker logger = new CallTracker();
        // With a tracker, the first ON_START reaches the receiver (count 2). The repeat with the
        // same tracker right after does not.
        adapter.callMethods(Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(Lifecycle.Event.ON_START, false, logger);
        // With the flag set, the event does not reach onStart, so the count stays at 2.
        adapter.callMethods(Lifecycle.Event.ON_START, true, null);
        assertEquals(2, receiver.starts);
    }
}
