// Stand-in for Play Core's logger: formats "tag : message" lines for the "PlayCore" log tag.
package playcore;

import android.util.Log;

import java.util.Locale;

public class PlayLogger {
    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String msg, Object[] args) {
        return tag + " : " + (args.length == 0 ? msg : String.format(Locale.US, msg, args));
    }

    public void info(String msg, Object[] args) {
        if (Log.isLoggable("PlayCore", Log.INFO))
            Log.i("PlayCore", format(tag, msg, args));
    }
}
