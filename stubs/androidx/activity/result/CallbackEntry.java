// Stand-in for AndroidX Activity's registry entry: a callback with its contract.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

public final class CallbackEntry {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public CallbackEntry(ActivityResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
