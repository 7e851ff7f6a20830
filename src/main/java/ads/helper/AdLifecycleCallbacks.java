package ads.helper;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;

/**
 * Subclasses must implement onStart, which the lifecycle adapter calls on ON_START, and the activity lifecycle
 * callbacks.
 */
public abstract class AdLifecycleCallbacks implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public abstract void onStart();
}
