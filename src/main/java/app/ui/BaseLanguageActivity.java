/*
 * Makes each subclass activity start with its base context wrapped in the saved language.
 */
package app.ui;

import prefs.PreferenceStore;

import android.content.Context;

import compat.CompatActivity;

import java.util.Locale;

public abstract class BaseLanguageActivity extends CompatActivity {
    @Override
    public final void attachBaseContext(Context context) {
        String language = Locale.getDefault().getLanguage();
        String savedLanguage = PreferenceStore.getDefaultPreferences(context).getString("selectedLanguage", language);
        // A null or empty saved value falls back to the device's default language, which is also
        // the default when nothing is stored.
        super.attachBaseContext(utils.LocaleUtils.wrapWithLocale(context, (savedLanguage == null || savedLanguage.isEmpty()) ? language : savedLanguage));
    }
}
