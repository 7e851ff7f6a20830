package activityresult;

import android.os.Bundle;

import androidx.activity.g_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;

import contract.ActivityResultContract;

public final class ActivityResultLifecycleObserver implements LifecycleEventObserver {

    public final g_2 registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultLifecycleObserver(g_2 activityResultRegistry, String key, ActivityResultCallback activityResultCallback, ActivityResultContract activityResultContract) {
        this.registry = activityResultRegistry;
        this.key = key;
        this.callback = activityResultCallback;
        this.contract = activityResultContract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        boolean isStart = Lifecycle.Event.ON_START.equals(event);
        g_2 activityResultRegistry = this.registry;
        String key = this.key;
        if (isStart) {
            ActivityResultCallback activityResultCallback = this.callback;
            activityResultRegistry.e.put(key, new CallbackEntry(activityResultCallback, this.contract));
            HashMap hashMap = activityResultRegistry.f;
            // The entry is removed before the callback runs, so a held value is delivered once.
            if (hashMap.containsKey(key)) {
                Object value = hashMap.get(key);
                hashMap.remove(key);
                activityResultCallback.onActivityResult(value);
            }
            // A parcelled result is also removed first and delivered as a fresh copy. Both the
            // value from f and this result can be delivered on the same start.
            Bundle bundle = activityResultRegistry.g;
            ActivityResult activityResult = bundle.getParcelable(key);
            if (activityResult != null) {
                bundle.remove(key);
                activityResultCallback.onActivityResult(new ActivityResult(activityResult.resultCode, activityResult.data));
                return;
            }
            return;
        }
        if (Lifecycle.Event.ON_STOP.equals(event)) {
            activityResultRegistry.e.remove(key);
            return;
        }
        if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            activityResultRegistry.e(key);
        }
    }
}
