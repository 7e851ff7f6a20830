// Stand-in for Analytics measurement's SharedPreferences-backed state holder, with its logger.
package measurement;

import android.content.SharedPreferences;
import android.util.Log;

public final class PreferenceStore {
    public final SharedPreferences preferences;
    public Object runtime;
    public final Logger logger = new Logger();

    public PreferenceStore(SharedPreferences preferences, MeasurementRuntime runtime) {
        this.preferences = preferences;
        this.runtime = runtime;
    }

    public SharedPreferences getPreferences() {
        return this.preferences;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public static final class Logger {
        public final Channel warnings = new Channel();
    }

    /** One log level of the measurement logger. */
    public static final class Channel {
        public void log(String message) {
            Log.w("FA", message);
        }

        public void logWithValue(Object value, String message) {
            Log.w("FA", message + ": " + value);
        }
    }
}
