// Stand-in for AndroidX PreferenceGroupAdapter: shows the visible preferences of a screen as rows of a list view.
package prefui;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

public class PreferenceListAdapter {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HierarchySyncTask syncTask = new HierarchySyncTask(this);
    private final PreferenceScreen screen;
    private final LinearLayout list;

    public PreferenceListAdapter(PreferenceScreen screen, LinearLayout list) {
        this.screen = screen;
        this.list = list;
        sync();
    }

    /** Rebuilds the rows; a hidden category hides its preferences. */
    public void sync() {
        // Each sync recreates every row view, while AndroidX's adapter diffs its flattened list
        // and rebinds only the changed RecyclerView rows.
        list.removeAllViews();
        addRows(screen);
    }

    private void addRows(PreferenceCategory group) {
        for (Preference preference : group.children) {
            preference.mListener = this;
            if (preference.mVisible) {
                list.addView(preference.createView(list.getContext()));
                if (preference instanceof PreferenceCategory) {
                    addRows((PreferenceCategory) preference);
                }
            }
        }
    }
}
