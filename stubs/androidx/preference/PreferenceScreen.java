// Stand-in for AndroidX PreferenceScreen: the root group of a settings screen.
package androidx.preference;

import prefs.PreferenceStore;

public class PreferenceScreen extends PreferenceCategory {
    /** Attaches the screen and its preferences to the store. */
    public void k(PreferenceStore preferenceStore) {
        attach(preferenceStore);
    }

    /** Detaches the screen from its store when another screen replaces it. */
    public void n() {
        store = null;
    }
}
