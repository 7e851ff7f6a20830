/*
 * Runs the app's main screen: a toolbar, a banner ad area and a bottom navigation bar that swaps
 * three retained fragments into one container. onCreate counts launches on distinct days in the
 * "prefsAppRating" preferences. That counter later gates the in-app review request (at 14 or more)
 * and a one-time news dialog in onResume (at 5 or more). The activity registers as a purchase
 * listener in onCreate and removes itself in onDestroy. The selected tab id survives recreation
 * through onSaveInstanceState and is applied again in onStart, after onResume's refreshLayout has
 * re-rendered the ad-dependent views and any attached fragments.
 */
package com.veldarix.einbuergerungstest.activity;

import review.InAppReviewClient;
import review.ReviewRequestCallback;

import playcore.PlayLogger;
import playcore.ServiceConnector;
import playcore.ServiceTask;

import reviewcodes.ReviewErrorCodes;

import app.ui.BaseLanguageActivity;
import app.ui.MainActivityRunnable;

import task.IndexedTask;

import appbar.SupportBar;

import ads.helper.AdsHelper;

import billing.PurchasesUpdateListener;

import dao.QuestionDao;

import quiz.ui.CategoryStatsFragment;
import quiz.ui.QuizSetupFragment;
import quiz.ui.StatsFragment;

import prefs.PreferenceStore;

import rating.ReviewFlow;

import listener.DialogIconClickListener;
import listener.ReviewCompleteListener;

import callback.ConsentFormCallback;
import callback.IndexedClickListener;

import handler.FailureHandler;

import consent.ConsentParams;

import executor.BackgroundExecutor;

import dialogs.DialogBuilder;

import tasks.PendingResult;
import tasks.ResultSource;

import adsdk.BannerView;

import compat.NightModeDelegate;

import navigation.OnItemSelectedListener;

import workers.ProductWorker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.Status;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentInformationProvider;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Both interfaces point back here: billing updates arrive through onPurchasesUpdated, and
 * bottom-navigation selections arrive through onNavigationItemSelected.
 */
public class MainActivity extends BaseLanguageActivity implements PurchasesUpdateListener, OnItemSelectedListener {

    public FirebaseAnalytics firebaseAnalytics;
    public QuestionDao navigationController;
    public BannerView bannerView;
    public FrameLayout adContainer;
    public QuizSetupFragment homeFragment;
    public StatsFragment statsFragment;
    public CategoryStatsFragment categoryStatsFragment;
    public BottomNavigationView bottomNavigation;
    /**
     * Null until a tab is chosen or restored; onStart replaces null with the test tab, so by the
     * time onSaveInstanceState runs it normally holds an id.
     */
    public Integer selectedFragmentId = null;

    @Override
    public final void onPurchasesUpdated(ArrayList<billing.ProductKey> purchasedProductIDList) {
        // The update is handed to runOnUiThread, so the runnable always touches views on the UI
        // thread, whichever thread reported the purchases.
        runOnUiThread(new MainActivityRunnable(this, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this exact request/result pair reveals the info container; any other result leaves
        // it as it was.
        if (requestCode == 5007 && resultCode == 10) {
            WeakReference<Activity> weakReference = new WeakReference<>(this);
            FrameLayout frameLayout = findViewById(R.id.info_container);
            TextView infoText = frameLayout.findViewById(R.id.info_text);

            Activity activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                //Do nothing
            } else {
                // The text is loaded from a context whose configuration carries
                // Locale.getDefault(), so it follows the device default locale rather than the
                // activity's current resource configuration.
                Locale locale = Locale.getDefault();
                Configuration conf = new Configuration(activity.getResources().getConfiguration());
                conf.setLocale(locale);
                Context localizedContext = activity.createConfigurationContext(conf);
                infoText.setText(localizedContext.getResources().getText(R.string.info_message));
            }

            // The container is made visible even when the activity is finishing and no text was
            // set.
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        util.Helper.setupActivity(this);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SupportBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.configure();
        }

        SharedPreferences sharedPreferences = this.getSharedPreferences("prefsAppRating", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        // reset hour, minutes, seconds and millis
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With the time fields zeroed, `today` is local midnight, so every launch on the same day
        // yields the same Date and compares equal to a stored date parsed at midnight.
        Date today = calendar.getTime();

        int launchCount = sharedPreferences.getInt("prefsApplicationLaunchCounter", 0);
        String lastAppLaunchDate = sharedPreferences.getString("prefsApplicationLastDateLaunch", null);

        Date parsedLastLaunchDate = null;
        if (lastAppLaunchDate != null && !lastAppLaunchDate.isEmpty()) {
            Locale locale = Locale.getDefault();
            DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", locale);

            try {
                parsedLastLaunchDate = formatter.parse(lastAppLaunchDate);
            } catch (ParseException e) {
                Log.d("Helper", "formatDate: Failed to parse date: " + e.getMessage());
                e.printStackTrace();
            }
        }

        // The counter grows only once per calendar day: a second launch on the same day parses to
        // a date equal to `today`, so before() is false and nothing is written. A missing or
        // unparseable stored date counts as a new day.
        if (parsedLastLaunchDate == null || parsedLastLaunchDate.before(today)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            launchCount += 1;
            editor.putInt("prefsApplicationLaunchCounter", launchCount);

            Locale locale = Locale.getDefault();
            DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", locale);
            lastAppLaunchDate = formatter.format(today);
            // The stored string uses the same pattern and default locale as the parse above; if
            // the default locale changes between launches, parsing can fail and the day is counted
            // again.
            editor.putString("prefsApplicationLastDateLaunch", lastAppLaunchDate).apply();

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "prefsApplicationLaunchCounter");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "counter");
            bundle.putString(FirebaseAnalytics.Param.VALUE, Integer.toString(launchCount));
            // Log the app_open event with the launch counter
            MeasurementClient measurement = firebaseAnalytics.measurementClient;
            // The launch event is logged only when the counter was incremented, so it fires at
            // most once per day and carries the new count.
            measurement.enqueue(new LogEventTask(measurement, null, FirebaseAnalytics.Event.APP_OPEN, bundle, false));
        }

        // The controller is built around the toolbar and refreshed once here; onCreateOptionsMenu
        // and refreshLayout refresh it again later.
        navigationController = new QuestionDao(this, toolbar);
        navigationController.refresh();
        navigationController.activity = this;

        // Ask for an in-app review once the app was launched on enough days
        MainActivity mainActivity = new WeakReference<>(this).get();
        if (mainActivity != null && !mainActivity.isFinishing()) {
            SharedPreferences appRatingPrefs = mainActivity.getSharedPreferences("prefsAppRating", Context.MODE_PRIVATE);
            // The review is requested on every launch once the counter reaches 14, until
            // "DoNotShowAppRatingAgain" becomes true in the same preferences file that
            // ReviewCompleteListener receives.
            if (!appRatingPrefs.getBoolean("DoNotShowAppRatingAgain", false)
                    && appRatingPrefs.getInt("prefsApplicationLaunchCounter", 0) >= 14) {
                Context applicationContext = mainActivity.getApplicationContext();
                // Falls back to the activity itself when no application context is available.
                Context context = applicationContext == null ? mainActivity : applicationContext;
                ReviewFlow reviewFlow = new ReviewFlow(new InAppReviewClient(context));
                InAppReviewClient client = reviewFlow.client;
                PlayLogger logger = InAppReviewClient.LOG;
                logger.info("requestInAppReview (%s)", new Object[]{client.packageName});
                ServiceConnector connector = client.connection;
                PendingResult reviewTask;
                // With no service connection, no request is sent; a task already failed with a
                // ReviewException of code -1 stands in for the result, so the same completion
                // listener below still runs.
                if (connector == null) {
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore",
                                PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version",
                                new Object[0]));
                    }
                    HashMap errorMessages = ReviewErrorCodes.messages;
                    String message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1,
                            !errorMessages.containsKey(-1) ? ""
                            : (String) errorMessages.get(-1)
                            + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                            + ReviewErrorCodes.codeNames.get(-1) + ")");
                    Status status = new Status(-1, message, null, null);
                    reviewTask = SupportBar.failedTask(new ReviewException(status));
                } else {
                    ResultSource resultSource = new ResultSource();
                    ReviewRequestCallback callback = new ReviewRequestCallback(client, resultSource, resultSource);
                    // The request runs on the connector's handler thread, and its outcome
                    // completes resultSource, whose task is what the listener below waits on.
                    ServiceTask serviceTask = new ServiceTask(connector, resultSource, resultSource, callback);
                    connector.getHandler().post(serviceTask);
                    reviewTask = resultSource.task;
                }
                // Both branches converge here, so the review outcome is always handled by one
                // ReviewCompleteListener bound to the flow, the activity and the rating
                // preferences.
                reviewTask.addOnCompleteListener(new ReviewCompleteListener(reviewFlow, mainActivity, appRatingPrefs, 0));
            }
        }

        // Registration is undone in onDestroy, which removes this activity from the worker's weak
        // listener list.
        BaseApplication.productManager.manager.addProductListener(this);

        if (savedInstanceState != null) {
            // Restores the tab chosen before recreation; onStart then selects it instead of the
            // default.
            selectedFragmentId = savedInstanceState.getInt("saveStateSelectedFragmentId");
        }

        // Consent is requested only when ads are not skipped.
        if (!AdsHelper.shouldSkipAds()) {
            // Mark the consent information as requested and run the update on the consent executor
            ConsentParams params = new ConsentParams(4);
            ConsentInformation consentInformation = (ConsentInformation) ((ConsentInformationProvider) UserMessagingPlatform.getInstance(this).consentInformationProvider).get();
            ConsentFormCallback consentCallback = new ConsentFormCallback(this, 7);
            FailureHandler failureHandler = new FailureHandler(17);

            // The requested flag is set under the consent lock before the update task is queued,
            // so any code reading it under the same lock sees it already set.
            synchronized (consentInformation.lock) {
                consentInformation.updateRequested = true;
            }
            UserMessagingPlatform consentClient = consentInformation.platform;
            IndexedTask requestTask = new IndexedTask(consentClient, this, params, consentCallback, failureHandler, 7, false);
            ((BackgroundExecutor) consentClient.executor).execute(requestTask);
        }

        adContainer = findViewById(R.id.ad_view_container);
        // bannerView may be null, and every later use checks it first.
        bannerView = AdsHelper.createBanner(this, adContainer, null, null);
        QuestionCatalog.Question.migrateFavourites(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (bannerView != null) {
            bannerView.destroy();
        }

        // Drop this activity and cleared references from the purchase listeners
        ProductWorker productWorker = BaseApplication.productManager.manager;
        synchronized (productWorker) {
            // The worker's listener list is walked under the worker's own monitor, so registration
            // and removal cannot interleave with this cleanup.
            ListIterator iterator = ((LinkedList) productWorker.weakListeners).listIterator();
            while (iterator.hasNext()) {
                PurchasesUpdateListener listener = (PurchasesUpdateListener) ((WeakReference) iterator.next()).get();
                // Entries are removed when their referent is this activity or has already been
                // cleared; every other live listener is kept.
                if (listener != null && this != listener) {
                    continue;
                }
                iterator.remove();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Purchases are queried on every resume, so a purchase made while the activity was in the
        // background is picked up.
        BaseApplication.productManager.manager.queryPurchases();

        SharedPreferences sharedPreferences = this.getSharedPreferences(PreferenceStore.getDefaultPreferencesName(this), Context.MODE_PRIVATE);
        String selectedThemeMode = sharedPreferences.getString("selectedThemeMode", getString(R.string.pref_theme_mode_system));
        String[] themeNames = getResources().getStringArray(R.array.pref_theme_mode_names);
        // The stored value is matched against the positions of the theme-name array: the first,
        // second and third entries select -1, 1 and 2. A value that matches none leaves the night
        // mode unchanged.
        if (themeNames[0].equals(selectedThemeMode)) {
            NightModeDelegate.setDefaultNightMode(-1);
        } else if (themeNames[1].equals(selectedThemeMode)) {
            NightModeDelegate.setDefaultNightMode(1);
        } else if (themeNames[2].equals(selectedThemeMode)) {
            NightModeDelegate.setDefaultNightMode(2);
        }

        // Runs after the theme is applied and before the banner resumes, so the ad area and
        // fragment contents reflect the current purchase state.
        refreshLayout();

        if (bannerView != null) {
            bannerView.resume();
            adContainer.post(new MainActivityRunnable(this, 1));
        }

        SharedPreferences appRatingsPref = this.getSharedPreferences("prefsAppRating", Context.MODE_PRIVATE);
        int launchCount = appRatingsPref.getInt("prefsApplicationLaunchCounter", 0);
        SharedPreferences sharedPref = this.getSharedPreferences(PreferenceStore.getDefaultPreferencesName(this), Context.MODE_PRIVATE);
        // Shown at most once: only to users without the purchase and only after 5 counted launch
        // days. The flag written after show() stops it from appearing on later resumes.
        if (!sharedPref.getBoolean("prefsNewsDialogShown", false) && !AdsHelper.isProductPurchased() && launchCount >= 5) {
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.dialog_title_news);
            builder.setMessage(R.string.dialog_message_news);
            builder.setPositiveButton(R.string.dialog_content_button_ok);
            builder.setPositiveListener(new IndexedClickListener(this, 3));
            ImageView btnShow = builder.iconView;
            btnShow.setVisibility(View.VISIBLE);
            btnShow.setOnClickListener(new DialogIconClickListener(builder, 2));
            builder.show();
            sharedPref.edit().putBoolean("prefsNewsDialogShown", true).apply();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Unboxes selectedFragmentId, which is set by onStart or by a navigation selection before
        // this normally runs.
        savedInstanceState.putInt("saveStateSelectedFragmentId", selectedFragmentId);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // onStop nulls this field, so the view is looked up again on each start.
        if (bottomNavigation == null) {
            bottomNavigation = findViewById(R.id.bottom_navigation);
        }
        bottomNavigation.setOnItemSelectedListener(this);

        // Fragments are created once and kept in fields, so switching tabs or restarting reuses
        // the same instances instead of rebuilding them.
        if (homeFragment == null) {
            homeFragment = new QuizSetupFragment();
        }
        if (statsFragment == null) {
            statsFragment = new StatsFragment();
        }
        if (categoryStatsFragment == null) {
            categoryStatsFragment = new CategoryStatsFragment();
        }
        if (selectedFragmentId == null) {
            selectedFragmentId = R.id.test;
        }
        // Selecting the item reaches onNavigationItemSelected through the listener set above,
        // which puts the matching fragment in the container.
        bottomNavigation.setSelectedItemId(selectedFragmentId);
    }

    @Override
    public final void onStop() {
        // Must call super to ensure Activity is properly stopped and cleaned up
        super.onStop();

        // Release the listener and the reference to the bottom navigation view
        if (bottomNavigation != null) {
            // Detaching the listener before dropping the view stops selections from reaching this
            // activity while it is stopped.
            bottomNavigation.setOnItemSelectedListener(null);
            bottomNavigation = null;
        }
    }

    /**
     * Shows the fragment of the selected tab in the fragment container and keeps the tab's id, which
     * onSaveInstanceState stores.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Any id other than the test and stats tabs falls through to the category statistics
        // fragment.
        Fragment fragment = itemId == R.id.test ? homeFragment : itemId == R.id.stats ? statsFragment : categoryStatsFragment;
        selectedFragmentId = itemId;
        // replace() removes whichever fragment was in the container, so only the selected tab's
        // fragment is shown.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        return true;
    }

    /**
     * Synchronized on the activity, so overlapping calls run one at a time. The first step queues
     * one of two UI runnables depending on whether ads are skipped.
     */
    public final synchronized void refreshLayout() {
        if (AdsHelper.shouldSkipAds()) {
            runOnUiThread(new MainActivityRunnable(this, 2));
        } else {
            runOnUiThread(new MainActivityRunnable(this, 3));
        }

        navigationController.refresh();
        navigationController.activity = this;
        if (homeFragment != null) {
            synchronized (homeFragment) {
                // Fragments are rebuilt only when attached and their views exist; a fragment not
                // yet shown skips the rebuild and builds itself when its view is created.
                if (homeFragment.getActivity() != null && homeFragment.sliceContainer != null) {
                    homeFragment.buildOptions();
                }
            }
        }
        if (statsFragment != null) {
            synchronized (statsFragment) {
            }
        }
        if (categoryStatsFragment != null) {
            synchronized (categoryStatsFragment) {
                if (categoryStatsFragment.getActivity() != null && categoryStatsFragment.categoryLayout != null) {
                    categoryStatsFragment.populateCategories();
                }
            }
        }
    }

    /**
     * The toolbar is the action bar, which rebuilds the toolbar's menu through this call, so the
     * toolbar controller fills it again.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        navigationController.refresh();
        return true;
    }
}
