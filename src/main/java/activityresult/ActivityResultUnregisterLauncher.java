package activityresult;

import androidx.activity.result.ActivityResultRegistry;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultUnregisterLauncher extends ActivityResultLauncher {

    public final ActivityResultRegistry registry;
    public final String key;

    /**
     * The contract argument is not kept.
     */
    public ActivityResultUnregisterLauncher(ActivityResultRegistry activityResultRegistry, String key, ActivityResultContract activityResultContract) {
        this.registry = activityResultRegistry;
        this.key = key;
    }

    public final void unregister() {
        // Makes the same registry.unregister call that the lifecycle observer makes on ON_DESTROY.
        this.registry.unregister(this.key);
    }
}
