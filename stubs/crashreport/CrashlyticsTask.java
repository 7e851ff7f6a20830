// Stand-in for Firebase Crashlytics' non-fatal report task: records the report in the log.
package crashreport;

import android.util.Log;

import java.util.Map;

public class CrashlyticsTask implements Runnable {
    private final Throwable throwable;
    private final Map<String, String> customKeys;

    /**
     * The core and kind arguments are ignored, and the report is only logged, while Crashlytics
     * stores and uploads it.
     */
    public CrashlyticsTask(CrashlyticsCore core, Throwable throwable, Map<String, String> customKeys, int kind) {
        this.throwable = throwable;
        this.customKeys = customKeys;
    }

    @Override
    public void run() {
        Log.e("Crashlytics", "Non-fatal report, keys " + customKeys, throwable);
    }
}
