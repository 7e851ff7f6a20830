// Stand-in for the services library's thread precondition.
package threads;

import android.os.Looper;

public final class ThreadCheck {

    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
