// Stand-in for AndroidX Preference: one row of the settings screen (plain, list choice or switch, after its XML
// tag), its value stored in the default preferences of prefs.PreferenceStore.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Arrays;

import prefs.PreferenceStore;
import prefui.PreferenceListAdapter;

public class Preference {
    public interface OnPreferenceChangeListener {
        /** Returns true to store the new value. */
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    /** The change listener. */
    public OnPreferenceChangeListener mOnChangeListener;
    /** The click listener. */
    public OnPreferenceClickListener mOnClickListener;
    /** Visible. */
    public boolean mVisible = true;
    /** The adapter that shows this preference, null until shown. */
    public PreferenceListAdapter mListener;

    /** The XML tag: "ListPreference" and "SwitchPreference" choose and switch, others are plain rows. */
    public String kind;
    public String key;
    public CharSequence title;
    public CharSequence summary;
    public String defaultValue;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public PreferenceStore store;

    /** Joins the store; a missing value gets the default value. */
    public void onAttachedToHierarchy(PreferenceStore preferenceStore) {
        store = preferenceStore;
        if (key != null && defaultValue != null && !store.preferences.contains(key)) {
            persist(isSwitch() ? (Object) Boolean.valueOf(defaultValue) : defaultValue);
        }
    }

    public boolean isSwitch() {
        return "SwitchPreference".equals(kind);
    }

    public boolean isChecked() {
        return store.preferences.getBoolean(key, false);
    }

    public String getValue() {
        return store.preferences.getString(key, null);
    }

    /** The list's chosen entry, or the summary. */
    public CharSequence getSummary() {
        // The chosen entry replaces the summary whenever the stored value matches one of
        // entryValues. AndroidX ListPreference does so only with its simple summary provider;
        // otherwise it formats the entry into the summary's %s.
        int index = entryValues == null ? -1 : Arrays.asList(entryValues).indexOf(getValue());
        return index >= 0 ? entries[index] : summary;
    }

    public View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(32, 24, 32, 24);
        TextView titleView = isSwitch() ? new Switch(context) : new TextView(context);
        titleView.setText(title);
        row.addView(titleView);
        // A switch row here shows no summary line, while the AndroidX switch preference shows its
        // summary under the title.
        if (isSwitch()) {
            ((Switch) titleView).setChecked(isChecked());
            titleView.setClickable(false);
        } else if (getSummary() != null) {
            TextView summaryView = new TextView(context);
            summaryView.setText(getSummary());
            row.addView(summaryView);
        }
        row.setOnClickListener(view -> performClick(context));
        return row;
    }

    /** A switch flips, a list offers its entries; then the click listener is told. */
    public void performClick(Context context) {
        if (isSwitch()) {
            change(!isChecked());
        } else if (entryValues != null) {
            int checked = Arrays.asList(entryValues).indexOf(getValue());
            new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(entries, checked, (dialog, which) -> {
                dialog.dismiss();
                change(entryValues[which].toString());
            }).show();
        }
        if (mOnClickListener != null) {
            mOnClickListener.onPreferenceClick(this);
        }
    }

    /** Stores the value unless the change listener refuses it. */
    public void change(Object newValue) {
        if (mOnChangeListener == null || mOnChangeListener.onPreferenceChange(this, newValue)) {
            persist(newValue);
            if (mListener != null) {
                mListener.handler.removeCallbacks(mListener.syncTask);
                mListener.handler.post(mListener.syncTask);
            }
        }
    }

    void persist(Object value) {
        SharedPreferences.Editor edit = store.edit();
        if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else {
            edit.putString(key, value.toString());
        }
        store.save(edit);
    }
}
