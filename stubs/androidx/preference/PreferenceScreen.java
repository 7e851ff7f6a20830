// Stand-in for AndroidX PreferenceScreen: the root group of a settings screen.
package androidx.preference;

public class PreferenceScreen extends PreferenceCategory {
    /** Detaches the screen from its store when another screen replaces it. */
    public void onDetached() {
        store = null;
    }
}
