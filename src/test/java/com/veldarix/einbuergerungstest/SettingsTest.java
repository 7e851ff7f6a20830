/*
 * Drives the settings screen under Robolectric and checks what each setting changes: the stored
 * preference, the night mode handed to NightModeDelegate, the catalog language and the timer row
 * that depends on a purchase. openSettings shows SettingsActivity with the main looper drained,
 * row finds a setting by its visible title, and choose picks an entry from the list dialog that a
 * row opens. startApp empties QuizSetup's static caches so that a launch loads catalogs as a new
 * process would. Preferences, test purchases and the night mode are static state that outlives a
 * test, so reset puts purchases and night mode back after each one.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import billingapi.BillingClient;

import com.veldarix.einbuergerungstest.activity.MainActivity;
import com.veldarix.einbuergerungstest.activity.SettingsActivity;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.model.QuizSetup;
import com.veldarix.einbuergerungstest.utils.Product;

import compat.NightModeDelegate;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import prefs.PreferenceStore;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * One application context serves every test, and prefs is the store the settings screen writes
     * to, so assertions read what the screen saved.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceStore.getDefaultPreferences(app);

    @After
    public void reset() {
        // Called with no products, so a purchase made by one test does not carry into the next.
        BillingClient.setTestPurchases();
        // Restores -1, the same value the system theme entry sets, so a dark choice does not leak
        // into later tests.
        NightModeDelegate.setDefaultNightMode(-1);
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs whatever those steps queued, so the rows exist before a test searches them.
     */
    private static ActivityController<SettingsActivity> openSettings() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The shown row view holding this text, or null. */
    private static View row(View view, String text) {
        // Depth-first search: only a shown TextView whose whole text equals the title matches, and
        // its parent is returned as the clickable row; a hidden row never matches, so a gated
        // setting yields null.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Nothing matched in this subtree; callers that click the result expect a match and would
        // throw on null.
        return null;
    }

    /**
     * Clicks the row named by titleRes, then clicks every item in the resulting list dialog whose
     * text equals entry, so nothing is picked if no item matches. Idling afterwards lets the
     * choice take effect before the caller asserts.
     */
    private static void choose(SettingsActivity activity, int titleRes, String entry) {
        row(activity.getWindow().getDecorView(), activity.getString(titleRes)).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        CharSequence[] items = dialog.getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(entry)) {
                dialog.clickOnItem(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as a new process does: without the catalogs that an earlier start loaded. */
    private static MainActivity startApp(Intent intent) throws Exception {
        // Both maps are static, hence get(null), and are emptied through reflection so this launch
        // cannot reuse anything an earlier launch stored in them.
        for (String cache : new String[] {"cachedSetups", "cachedCatalogs"}) {
            Field field = QuizSetup.class.getDeclaredField(cache);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Reads through the home fragment's own QuizSetup, so the text reflects the catalog that the
     * launched activity resolved.
     */
    private static String firstGeneralQuestion(MainActivity main) {
        return main.homeFragment.quizSetup.getChosenCatalog(main, "general").getQuestions()[0].getQuestion();
    }

    /**
     * Flow: start in English, switch to Deutsch in settings, leave through the up arrow, then
     * launch the restart intent and expect German text and a German locale.
     */
    @Test
    public void languageChangeRestartsTheAppIntoTheOtherCatalog() throws Exception {
        // commit() writes synchronously, so the launch below already sees "en".
        prefs.edit().putString("selectedLanguage", "en").commit();
        MainActivity main = startApp(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals("How many days does a week have?", firstGeneralQuestion(main));

        ActivityController<SettingsActivity> controller = openSettings();
        SettingsActivity settings = controller.get();
        choose(settings, R.string.pref_language, "Deutsch");
        assertEquals("de", prefs.getString("selectedLanguage", null));
        // Choosing the language only marks a restart as pending; nothing restarts until the screen
        // is closed.
        assertTrue(settings.needsRestart);

        // the up arrow closes the screen, which restarts the app; its System.exit is stopped here
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        // checkPermission allows everything, so neither installing nor later removing this manager
        // is refused; only checkExit is overridden to throw, so the exit during destroy cannot end
        // the test JVM.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        };
        System.setSecurityManager(noExit);
        try {
            controller.pause().stop().destroy();
        } finally {
            // Removed in finally so that code running later in the same JVM can exit normally
            // again.
            System.setSecurityManager(null);
        }
        // The restart targets MainActivity with FLAG_ACTIVITY_CLEAR_TASK, which drops the old
        // task.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Goes through startApp so the caches are empty, as they would be in a new process.
        MainActivity restarted = startApp(restart);
        assertEquals("Wie viele Tage hat eine Woche?", firstGeneralQuestion(restarted));
        assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aLoadedCatalogFollowsTheLanguageSetting() {
        // The setup is loaded once, before either language is set; getting English and then German
        // from the same object shows that getChosenCatalog reads the language preference on every
        // call.
        QuizSetup setup = QuizSetup.loadSetup(app);
        prefs.edit().putString("selectedLanguage", "en").commit();
        assertEquals("How many days does a week have?", setup.getChosenCatalog(app, "general").getQuestions()[0].getQuestion());
        prefs.edit().putString("selectedLanguage", "de").commit();
        assertEquals("Wie viele Tage hat eine Woche?", setup.getChosenCatalog(app, "general").getQuestions()[0].getQuestion());
    }

    @Test
    public void themeEntriesMapToNightModes() {
        SettingsActivity settings = openSettings().get();
        // Before any choice, the stored theme is the entry that follows the system.
        assertEquals(settings.getString(R.string.pref_theme_mode_system), prefs.getString("selectedThemeMode", null));

        choose(settings, R.string.pref_theme, settings.getString(R.string.pref_theme_mode_dark));
        assertEquals(settings.getString(R.string.pref_theme_mode_dark), prefs.getString("selectedThemeMode", null));
        // The dark entry hands NightModeDelegate mode 2, and a settings screen opened afterwards
        // comes up with a night configuration.
        assertEquals(2, NightModeDelegate.mode);
        SettingsActivity recreated = openSettings().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                recreated.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        choose(recreated, R.string.pref_theme, recreated.getString(R.string.pref_theme_mode_system));
        // Choosing the system entry sets the mode back to -1, the value reset also restores.
        assertEquals(-1, NightModeDelegate.mode);
    }

    @Test
    public void timerSettingIsShownToPurchasersOnly() throws Exception {
        AppStart.launch();
        SettingsActivity unpaid = openSettings().get();
        // Without a purchase, no shown row carries the timer title, so row returns null.
        assertEquals(null, row(unpaid.getWindow().getDecorView(), unpaid.getString(R.string.pref_timer_on)));

        BillingClient.setTestPurchases(Product.PREMIUM_SUB_MEDIUM.mProductKey.key);
        // queryPurchases makes the product manager pick up the test purchase before the screen is
        // built.
        BaseApplication.productManager.manager.queryPurchases();
        SettingsActivity paid = openSettings().get();
        // Read with default false, so a true result proves a stored true.
        assertTrue(prefs.getBoolean("is_timer_on", false));
        row(paid.getWindow().getDecorView(), paid.getString(R.string.pref_timer_on)).performClick();
        // Read with default true, so a false result proves the click stored false.
        assertFalse(prefs.getBoolean("is_timer_on", true));
    }
}
