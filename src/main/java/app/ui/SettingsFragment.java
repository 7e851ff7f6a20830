/*
 * Builds the settings screen from R.xml.preferences and wires it to the host activity. Inflation
 * runs against the fragment's PreferenceStore, which must already exist, and the result replaces
 * the store's screen. When a live host activity is present, one SettingsPreferenceHandler receives
 * change and click events for fixed keys. The timer category is shown only after a purchase, and
 * selectedThemeMode gets a default when none is stored.
 */
package app.ui;

import prefhandlers.SettingsPreferenceHandler;

import prefs.PreferenceStore;

import ads.helper.AdsHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.veldarix.einbuergerungstest.R;

import compat.CompatActivity;

import java.util.Arrays;

import prefui.HierarchySyncTask;
import prefui.PreferenceListAdapter;
import prefui.PreferenceXmlInflater;
import prefui.SettingsFragmentBase;

public class SettingsFragment extends SettingsFragmentBase {
    @Override
    public final void onCreatePreferences() {
        HierarchySyncTask syncTask;
        Preference preference;
        // A null store ends in the RuntimeException at the bottom of this method, and nothing is
        // inflated.
        PreferenceStore preferenceStore = this.preferenceStore;
        if (preferenceStore != null) {
            Context context = requireHostContext();
            PreferenceScreen preferenceScreen = (PreferenceScreen) this.preferenceStore.preferenceScreen;
            // noCommit stays true only across inflation and attach. Afterwards the store's editor,
            // when one exists, is applied once and the flag is cleared.
            preferenceStore.noCommit = true;
            PreferenceXmlInflater inflater = new PreferenceXmlInflater(context, preferenceStore);
            XmlResourceParser xml = context.getResources().getXml(R.xml.preferences);
            PreferenceScreen inflatedScreen;
            try {
                // The store's current screen is passed to the inflater as root; the comparison
                // below tells whether a different screen came back.
                inflatedScreen = (PreferenceScreen) inflater.inflate(xml, preferenceScreen);
            } finally {
                // Closing in finally releases the parser even when inflation throws.
                xml.close();
            }
            // Hooks the inflated screen to the store while noCommit is still set.
            inflatedScreen.onAttachedToHierarchy(preferenceStore);
            SharedPreferences.Editor editor = (SharedPreferences.Editor) preferenceStore.editor;
            if (editor != null) {
                // apply writes asynchronously, so this call does not block on the disk write.
                editor.apply();
            }
            preferenceStore.noCommit = false;
            PreferenceStore currentStore = this.preferenceStore;
            PreferenceScreen currentScreen = (PreferenceScreen) currentStore.preferenceScreen;
            // Only a new screen replaces the old one. The old screen gets onDetached(), and message 1 is
            // posted only when initialized and none is already queued, so redraws never pile up.
            if (inflatedScreen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.onDetached();
                }
                currentStore.preferenceScreen = inflatedScreen;
                this.hasPreferences = true;
                if (this.initialized && !this.messageHandler.hasMessages(1)) {
                    this.messageHandler.obtainMessage(1).sendToTarget();
                }
            }
            // With no host activity, or while it is finishing, listener wiring, timer visibility
            // and the theme default are all skipped.
            CompatActivity activity = getHostActivity();
            if (activity != null && !activity.isFinishing()) {
                SettingsPreferenceHandler preferenceHandler = new SettingsPreferenceHandler(activity);
                // Every listed key must exist in the inflated screen. The same handler is set as mOnChangeListener
                // on these two keys and as mOnClickListener on the next five.
                for (String key : Arrays.asList("selectedLanguage", "selectedThemeMode")) {
                    // After the swap above, the store's screen is inflatedScreen, so each key is
                    // looked up in the newly built hierarchy.
                    PreferenceStore store = this.preferenceStore;
                    if (store == null) {
                        preference = null;
                    } else {
                        PreferenceScreen screen = (PreferenceScreen) store.preferenceScreen;
                        if (screen == null) {
                            preference = null;
                        } else {
                            preference = screen.findPreference(key);
                        }
                    }
                    preference.mOnChangeListener = preferenceHandler;
                }
                for (String key : Arrays.asList("is_timer_on", "contact_via_email", "show_about_page", "show_legal_page", "show_licenses_page")) {
                    PreferenceStore store = this.preferenceStore;
                    if (store == null) {
                        preference = null;
                    } else {
                        PreferenceScreen screen = (PreferenceScreen) store.preferenceScreen;
                        if (screen == null) {
                            preference = null;
                        } else {
                            preference = screen.findPreference(key);
                        }
                    }
                    preference.mOnClickListener = preferenceHandler;
                }
                PreferenceStore timerStore = this.preferenceStore;
                if (timerStore == null) {
                    preference = null;
                } else {
                    PreferenceScreen screen = (PreferenceScreen) timerStore.preferenceScreen;
                    if (screen == null) {
                        preference = null;
                    } else {
                        preference = screen.findPreference("pref_category_timer");
                    }
                }
                // The cast requires the preference found under pref_category_timer to be a
                // PreferenceCategory.
                PreferenceCategory timerCategory = (PreferenceCategory) preference;
                boolean isProductPurchased = AdsHelper.isProductPurchased();
                // The timer category's mVisible follows the purchase state. Only on a change is the
                // adapter's sync task re-posted; removing it first keeps at most one pending.
                if (timerCategory.mVisible != isProductPurchased) {
                    timerCategory.mVisible = isProductPurchased;
                    // With no listener, only the field changes and no sync task is posted.
                    PreferenceListAdapter listAdapter = timerCategory.mListener;
                    if (listAdapter != null) {
                        Handler handler = listAdapter.handler;
                        syncTask = listAdapter.syncTask;
                        handler.removeCallbacks(syncTask);
                        handler.post(syncTask);
                    }
                }
                // Reads the same default preferences file that PreferenceStore names, in private
                // mode, directly through the activity.
                SharedPreferences sharedPreferences = activity.getSharedPreferences(PreferenceStore.getDefaultPreferencesName(activity), Context.MODE_PRIVATE);
                String[] themeModeNames = getHostResources().getStringArray(R.array.pref_theme_mode_names);
                // Only a missing selectedThemeMode is seeded with the first entry of
                // pref_theme_mode_names; a stored value, even an empty one, is kept.
                if (sharedPreferences.getString("selectedThemeMode", null) == null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("selectedThemeMode", themeModeNames[0]);
                    edit.apply();
                }
            }
        } else {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
    }
}
