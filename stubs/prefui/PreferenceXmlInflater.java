// Stand-in for AndroidX PreferenceInflater: builds preferences from a preferences XML resource.
package prefui;

import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import java.util.ArrayDeque;

import org.xmlpull.v1.XmlPullParser;

import prefs.PreferenceStore;

public class PreferenceXmlInflater {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Context context;
    private final PreferenceStore store;

    public PreferenceXmlInflater(Context context, PreferenceStore store) {
        this.context = context;
        this.store = store;
    }

    /** Returns the root screen: the given one, with the XML's preferences added, or a new one. */
    public Object inflate(XmlResourceParser parser, PreferenceScreen root) {
        PreferenceScreen screen = root;
        ArrayDeque<PreferenceCategory> groups = new ArrayDeque<>();
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && parser.getName().endsWith("PreferenceCategory")) {
                    groups.pop();
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName().substring(parser.getName().lastIndexOf('.') + 1);
                if (tag.equals("PreferenceScreen")) {
                    // A nested PreferenceScreen tag reuses the current screen here, whereas
                    // AndroidX builds a new nested screen as a child.
                    screen = screen == null ? new PreferenceScreen() : screen;
                    groups.push(screen);
                    continue;
                }
                // Every tag other than a category becomes a plain Preference with its tag name
                // kept in kind, unlike AndroidX, which creates the class the tag names, such as
                // ListPreference.
                Preference preference = tag.equals("PreferenceCategory") ? new PreferenceCategory() : new Preference();
                preference.kind = tag;
                preference.key = parser.getAttributeValue(ANDROID, "key");
                preference.title = text(parser, "title");
                preference.summary = text(parser, "summary");
                CharSequence defaultValue = text(parser, "defaultValue");
                preference.defaultValue = defaultValue == null ? null : defaultValue.toString();
                preference.entries = array(parser, "entries");
                preference.entryValues = array(parser, "entryValues");
                groups.peek().children.add(preference);
                preference.onAttachedToHierarchy(store);
                if (preference instanceof PreferenceCategory) {
                    groups.push((PreferenceCategory) preference);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the preferences XML", e);
        }
        return screen;
    }

    private CharSequence text(XmlResourceParser parser, String name) {
        int resId = parser.getAttributeResourceValue(ANDROID, name, 0);
        return resId != 0 ? context.getText(resId) : parser.getAttributeValue(ANDROID, name);
    }

    private CharSequence[] array(XmlResourceParser parser, String name) {
        int resId = parser.getAttributeResourceValue(ANDROID, name, 0);
        return resId != 0 ? context.getResources().getTextArray(resId) : null;
    }
}
