// Stand-in for AndroidX PreferenceFragmentCompat: a fragment that shows the preference screen of its store.
package prefui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.preference.PreferenceScreen;

import compat.CompatActivity;
import androidx.fragment.app.Fragment;
import prefs.PreferenceStore;

public abstract class SettingsFragmentBase extends Fragment {
    public PreferenceStore preferenceStore;
    /** A screen was set. */
    public boolean hasPreferences;
    /** The view exists. */
    public boolean initialized;
    /** Message 1 shows the screen's preferences. */
    public final Handler messageHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            bindPreferences();
        }
        return true;
    });
    private LinearLayout list;

    /** Sets the store's preferenceScreen. */
    public abstract void onCreatePreferences();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreatePreferences gets no saved state or root key here, unlike
        // PreferenceFragmentCompat's, which takes both.
        preferenceStore = new PreferenceStore(requireHostContext());
        onCreatePreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Preferences go into a vertical LinearLayout inside a ScrollView, where
        // PreferenceFragmentCompat shows them in a RecyclerView.
        list = new LinearLayout(requireHostContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(requireHostContext());
        scrollView.addView(list);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (hasPreferences) {
            bindPreferences();
        }
        initialized = true;
    }

    private void bindPreferences() {
        PreferenceScreen screen = (PreferenceScreen) preferenceStore.preferenceScreen;
        if (screen != null && list != null) {
            new PreferenceListAdapter(screen, list);
        }
    }

    public Context requireHostContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public CompatActivity getHostActivity() {
        return (CompatActivity) getActivity();
    }

    public Resources getHostResources() {
        return requireHostContext().getResources();
    }
}
