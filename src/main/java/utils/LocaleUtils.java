/*
 * Builds a context for another language. It copies the current configuration, so every other
 * setting is kept, and changes only the locale; the given context is not modified.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Locale helper of the screens. */
public class LocaleUtils {
    /** Returns a context whose configuration uses the given language. */
    public static Context wrapWithLocale(Context context, String language) {
        // The string is used as a language code alone, with no country or variant.
        Locale locale = new Locale(language);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
