/*
 * Drives MainActivity under Robolectric to check the work it does on launch besides switching
 * tabs: counting launch days, asking for an in-app review, showing a one-time news dialog, moving
 * stored favourites to new ids, and the toolbar's menu actions. Each launch builds a new activity
 * and drains the main looper, so work posted during startup has run before the asserts. Tests set
 * up state by writing a launch counter and a last-launch date of yesterday, which makes the next
 * launch count a new day. Fake purchases are cleared after every test, so one test's subscription
 * cannot reach the next.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import billingapi.BillingClient;

import com.veldarix.einbuergerungstest.activity.MainActivity;
import com.veldarix.einbuergerungstest.activity.SettingsActivity;
import com.veldarix.einbuergerungstest.activity.SubscriptionActivity;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;
import com.veldarix.einbuergerungstest.utils.Product;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import prefs.PreferenceStore;

/** The main screen's jobs beside its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file that holds the launch counter, the last launch date and the stop flag;
     * the tests write it with commit() so the values are stored before the next launch reads them.
     */
    private final SharedPreferences rating = app.getSharedPreferences("prefsAppRating", Context.MODE_PRIVATE);

    @After
    public void unpay() {
        // Calling with no keys leaves the fake billing client with no purchases, which undoes the
        // subscription set in the toolbar test.
        BillingClient.setTestPurchases();
    }

    private MainActivity launch() {
        // setup() carries the activity through create, start and resume, so the launch bookkeeping
        // has run once per call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what startup posted to the main looper, such as the review request and the news
        // dialog, before any assert looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Stores a launch count with yesterday as the last launch day, so the next launch counts a new day. */
    private void launchedOnDays(int days) {
        // A date one day back in this pattern differs from today's string, so the next launch
        // takes it as a new day and adds one to the stored count.
        String yesterday = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        rating.edit().putInt("prefsApplicationLaunchCounter", days).putString("prefsApplicationLastDateLaunch", yesterday).commit();
    }

    private int reviewRequests() {
        // Each review request that reaches the listener adds one entry under this tag, so the
        // count equals the requests made so far.
        return ShadowLog.getLogsForTag("ReviewCompleteListener").size();
    }

    @Test
    public void launchDaysCountDistinctDays() {
        launch();
        // A second launch on the same day leaves the counter at 1, not 2.
        launch();
        assertEquals(1, rating.getInt("prefsApplicationLaunchCounter", 0));
        // Stored 1 with yesterday's date, so this launch makes 1 + 1 = 2.
        launchedOnDays(1);
        launch();
        assertEquals(2, rating.getInt("prefsApplicationLaunchCounter", 0));
    }

    @Test
    public void reviewRequestFromDay14UntilStopFlag() {
        // 12 stored plus this launch gives 13 days, still one short, so no request is made.
        launchedOnDays(12);
        launch();
        assertEquals(0, reviewRequests());
        // 13 + 1 = 14 days, the first day a request is made.
        launchedOnDays(13);
        launch();
        // No store app here: the request fails, the listener logs it and leaves the flag unset.
        assertEquals(1, reviewRequests());
        assertFalse(rating.getBoolean("DoNotShowAppRatingAgain", false));
        // With the stop flag set, even day 21 adds no request and the count stays at 1.
        rating.edit().putBoolean("DoNotShowAppRatingAgain", true).commit();
        launchedOnDays(20);
        launch();
        assertEquals(1, reviewRequests());
    }

    @Test
    public void newsDialogShownOnceAndOpensSubscription() {
        // Day 4 shows no dialog; the launch after storing 4 reaches day 5, where the dialog
        // appears.
        launchedOnDays(3);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        launchedOnDays(4);
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> ok = new ArrayList<>();
        // Finds the OK button by its visible text, since the dialog's views have no id to look up
        // here.
        dialog.getWindow().getDecorView().findViewsWithText(ok, app.getString(R.string.dialog_content_button_ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertFalse(dialog.isShowing());
        // Tapping OK both dismisses the dialog and starts SubscriptionActivity.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clears the recorded latest dialog, so the null check below sees only dialogs from the
        // day 6 launch.
        ShadowDialog.reset();
        launchedOnDays(5);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void favouriteMigratedFromOldIdToNewOne() {
        QuestionCatalog.Question question = QuestionCatalog.loadAll(app).iterator().next().getQuestionSlice(1, 0)[0];
        // Builds the old form of the id: a name-based UUID from the question text's bytes in the
        // platform charset.
        String oldId = UUID.nameUUIDFromBytes(question.getQuestion().getBytes()).toString();
        PreferenceStore.getDefaultPreferences(app).edit()
                .putStringSet("prefs_favourites_set", new HashSet<>(Collections.singleton(oldId))).commit();
        launch();
        Set<String> favourites = PreferenceStore.getDefaultPreferences(app).getStringSet("prefs_favourites_set", null);
        // After launch the set holds only the question's current uuid, and the old id has been
        // removed.
        assertEquals(Collections.singleton(question.getUuid()), favourites);
    }

    @Test
    public void toolbarOpensSettingsAndSubscriptionAlsoForSubscribers() {
        MainActivity activity = launch();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The items are looked up by Menu.FIRST and Menu.FIRST + 1, not by resource ids; true
        // means an item with that id handled the call.
        assertTrue(menu.performIdentifierAction(Menu.FIRST, 0));
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.performIdentifierAction(Menu.FIRST + 1, 0));
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Gives the fake client an active medium subscription, makes the worker read purchases
        // again, and drains the looper so the app sees the new state.
        BillingClient.setTestPurchases(Product.PREMIUM_SUB_MEDIUM.mProductKey.key);
        BaseApplication.productManager.manager.queryPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.performIdentifierAction(Menu.FIRST + 1, 0));
        Intent plan = shadowOf(activity).getNextStartedActivity();
        // The same menu item still opens SubscriptionActivity for a subscriber; building it from
        // the captured intent and finding txt_subscription_info shows that screen lays out.
        assertNotNull(Robolectric.buildActivity(SubscriptionActivity.class, plan).setup().get().findViewById(R.id.txt_subscription_info));
    }
}
