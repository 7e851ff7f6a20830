// Stand-in for AndroidX PreferenceCategory: a titled group of preferences.
package androidx.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import prefs.PreferenceStore;

public class PreferenceCategory extends Preference {
    public final ArrayList<Preference> children = new ArrayList<>();

    /** Finds the preference with this key here or in a group below. */
    public Preference findPreference(String preferenceKey) {
        // Only the children are searched; the AndroidX group also returns itself when its own key
        // matches.
        for (Preference child : children) {
            if (preferenceKey.equals(child.key)) {
                return child;
            }
            if (child instanceof PreferenceCategory) {
                Preference found = ((PreferenceCategory) child).findPreference(preferenceKey);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onAttachedToHierarchy(PreferenceStore preferenceStore) {
        super.onAttachedToHierarchy(preferenceStore);
        for (Preference child : children) {
            child.onAttachedToHierarchy(preferenceStore);
        }
    }

    @Override
    public View createView(Context context) {
        TextView header = new TextView(context);
        header.setText(title);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setPadding(32, 32, 32, 8);
        return header;
    }
}
