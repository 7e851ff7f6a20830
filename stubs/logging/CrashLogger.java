// Stand-in for the Crashlytics logger: writes to the Android log.
package logging;

import android.util.Log;

public final class CrashLogger {
    public static final CrashLogger shared = new CrashLogger();

    public void debug(String message) {
        // Every message is logged, while Crashlytics' logger drops those below its level unless
        // Log.isLoggable allows them.
        Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message, Throwable throwable) {
        Log.w("FirebaseCrashlytics", message, throwable);
    }
}
