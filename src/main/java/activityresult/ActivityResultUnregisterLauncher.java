package activityresult;

import androidx.activity.g_2;

import launcher.ActivityResultLauncher;

import loader.ImageLoader;

public final class ActivityResultUnregisterLauncher extends ActivityResultLauncher {

    public final g_2 registry;
    public final String key;

    /**
     * The ImageLoader argument is not kept.
     */
    public ActivityResultUnregisterLauncher(g_2 activityResultRegistry, String key, ImageLoader imageLoader) {
        this.registry = activityResultRegistry;
        this.key = key;
    }

    public final void unregister() {
        // Makes the same registry.e call that the lifecycle observer makes on ON_DESTROY.
        this.registry.e(this.key);
    }
}
