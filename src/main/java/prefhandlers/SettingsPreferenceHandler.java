/*
 * One handler object serves as both the change listener and the click listener for the settings
 * preferences, and tells them apart by preference key. Changes flag a restart or switch the night
 * mode; clicks open an e-mail chooser or show a text dialog.
 */
package prefhandlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.activity.SettingsActivity;

import compat.CompatActivity;
import compat.NightModeDelegate;

import java.util.Arrays;

/** The settings screen's actions: its value changes and its clicks. */
public class SettingsPreferenceHandler implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /** Night modes in the order of pref_theme_mode_names: system, light, dark. */
    private static final int[] THEME_MODES = {-1, 1, 2};
    public final CompatActivity activity;

    public SettingsPreferenceHandler(CompatActivity activity) {
        this.activity = activity;
    }

    /**
     * A new language is stored and the app restarts into it when the settings screen closes. A new theme mode is
     * applied at once: the open screens are created again in it.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // An unchanged value needs no work; returning true still lets the preference keep it.
        if (newValue.equals(preference.getValue())) {
            return true;
        }
        // The restart flag exists only on SettingsActivity, so a language change on any other
        // CompatActivity is only stored.
        if ("selectedLanguage".equals(preference.key) && activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).needsRestart = true;
        } else if ("selectedThemeMode".equals(preference.key)) {
            // The new value is found by its position in the theme-names array, so the third name
            // gives index 2 and THEME_MODES[2]; a value not in the array gives -1 and changes
            // nothing.
            int index = Arrays.asList(activity.getResources().getStringArray(R.array.pref_theme_mode_names)).indexOf(newValue);
            if (index >= 0) {
                NightModeDelegate.setDefaultNightMode(THEME_MODES[index]);
            }
        }
        // Returning true lets the preference save the new value.
        return true;
    }

    /** Contact opens an e-mail; about, legal and licenses show their text. The timer switch stores itself. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        int textId;
        switch (preference.key) {
            case "contact_via_email":
                // SENDTO with a mailto address limits the choice to mail apps, and the app name
                // becomes the subject.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.contact_email)));
                email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                activity.startActivity(Intent.createChooser(email, preference.title));
                return true;
            case "show_about_page":
                textId = R.string.pref_about_text;
                break;
            case "show_legal_page":
                textId = R.string.pref_legal_text;
                break;
            case "show_licenses_page":
                textId = R.string.pref_licenses_text;
                break;
            default:
                // Keys without a case return false, leaving the click to the preference's own
                // handling.
                return false;
        }
        // The dialog carries the preference's title and the chosen text; OK has no listener and
        // only closes it.
        new AlertDialog.Builder(activity).setTitle(preference.title).setMessage(textId).setPositiveButton(R.string.ok, null).show();
        return true;
    }
}
