// Stand-in for AndroidX PreferenceManager: the app's default preferences file, and the manager of a preference
// screen (its values are stored in that file).
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    /** The screen being shown (an androidx.preference.PreferenceScreen). */
    public Object preferenceScreen;
    /** While true, default values are collected in editor and applied once by the caller. */
    public boolean noCommit;
    /** The pending SharedPreferences.Editor while noCommit is true. */
    public Object editor;
    public final SharedPreferences preferences;

    /**
     * This always uses the default file and opens it at once, while AndroidX's manager opens it
     * lazily and lets the name, mode or a data store be set first.
     */
    public PreferenceStore(Context context) {
        preferences = getDefaultPreferences(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return context.getSharedPreferences(getDefaultPreferencesName(context), Context.MODE_PRIVATE);
    }

    public static String getDefaultPreferencesName(Context context) {
        return PreferenceManager.getDefaultSharedPreferencesName(context);
    }

    /** The editor to write with: the shared pending one while noCommit is true. */
    public SharedPreferences.Editor edit() {
        if (!noCommit) {
            return preferences.edit();
        }
        if (editor == null) {
            editor = preferences.edit();
        }
        return (SharedPreferences.Editor) editor;
    }

    /** Writes the edit now unless it is pending (noCommit). */
    public void save(SharedPreferences.Editor edit) {
        if (!noCommit) {
            edit.apply();
        }
    }
}
