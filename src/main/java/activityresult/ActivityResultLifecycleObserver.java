/*
 * Ties one registered key's callback to a lifecycle. ON_START puts a callback entry for the key
 * into the registry. It then delivers any value waiting in mParsedPendingResults, and then any
 * ActivityResult waiting in the mPendingResults bundle. ON_STOP removes only the callback entry,
 * while ON_DESTROY unregisters the whole key. Any other event does nothing.
 */
package activityresult;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.CallbackEntry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;

import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultLifecycleObserver implements LifecycleEventObserver {

    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultLifecycleObserver(ActivityResultRegistry activityResultRegistry, String key, ActivityResultCallback activityResultCallback, ActivityResultContract activityResultContract) {
        this.registry = activityResultRegistry;
        this.key = key;
        this.callback = activityResultCallback;
        this.contract = activityResultContract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        boolean isStart = Lifecycle.Event.ON_START.equals(event);
        ActivityResultRegistry activityResultRegistry = this.registry;
        String key = this.key;
        if (isStart) {
            ActivityResultCallback activityResultCallback = this.callback;
            // put replaces an earlier entry for the same key, so each ON_START leaves exactly one
            // entry.
            activityResultRegistry.mKeyToCallback.put(key, new CallbackEntry(activityResultCallback, this.contract));
            HashMap hashMap = activityResultRegistry.mParsedPendingResults;
            // containsKey is used rather than a null check on get, so a stored null value is still
            // removed and delivered.
            if (hashMap.containsKey(key)) {
                Object value = hashMap.get(key);
                // Removed before delivery, so the value is handed over once even if the callback
                // throws.
                hashMap.remove(key);
                activityResultCallback.onActivityResult(value);
            }
            // A parcelled result is also removed first and delivered as a fresh copy. Both the
            // value from mParsedPendingResults and this result can be delivered on the same start.
            Bundle bundle = activityResultRegistry.mPendingResults;
            ActivityResult activityResult = bundle.getParcelable(key);
            if (activityResult != null) {
                bundle.remove(key);
                activityResultCallback.onActivityResult(new ActivityResult(activityResult.resultCode, activityResult.data));
                return;
            }
            return;
        }
        // Only the callback entry goes, and the key's registration in the registry stays.
        if (Lifecycle.Event.ON_STOP.equals(event)) {
            activityResultRegistry.mKeyToCallback.remove(key);
            return;
        }
        // ON_CREATE, ON_RESUME, ON_PAUSE and ON_ANY fall through with no effect.
        if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            activityResultRegistry.unregister(key);
        }
    }
}
