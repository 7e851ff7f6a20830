// Stand-in for the ads SDK's client log.
package adsutil;

import android.util.Log;

public final class AdsLog {

    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void warn(String message, Exception e) {
        Log.w("Ads", message, e);
    }

    public static void error(String message, Exception e) {
        Log.e("Ads", message, e);
    }
}
