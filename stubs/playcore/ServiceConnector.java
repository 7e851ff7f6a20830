// Stand-in for Play Core's service connection: only its handler; nothing creates one while no store app is here.
package playcore;

import android.os.Handler;
import android.os.Looper;

public class ServiceConnector {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
