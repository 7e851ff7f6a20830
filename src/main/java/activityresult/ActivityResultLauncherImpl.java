/*
 * Starts a registered contract through the shared registry. launch looks up the request code
 * stored for the key in mKeyToRc, marks the key in mLaunchedKeys and hands the contract and input
 * to the registry's onLaunch. If onLaunch throws, the mark is taken back before the exception is
 * rethrown.
 */
package activityresult;

import android.os.Parcelable;

import androidx.activity.result.ActivityResultRegistry;

import java.util.HashMap;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.ActivityResultLauncher;

public final class ActivityResultLauncherImpl extends ActivityResultLauncher {

    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;

    public ActivityResultLauncherImpl(ActivityResultRegistry activityResultRegistry, String key, ActivityResultContract activityResultContract) {
        this.registry = activityResultRegistry;
        this.key = key;
        this.contract = activityResultContract;
    }

    /**
     * The key must already map to an Integer in registry.mKeyToRc, or launch throws
     * IllegalStateException.
     */
    public final void launch(Object input) {
        ActivityResultRegistry activityResultRegistry = this.registry;
        // Maps each registered key to its request code.
        HashMap hashMap = activityResultRegistry.mKeyToRc;
        String key = this.key;
        Integer requestCode = (Integer) hashMap.get(key);
        ActivityResultContract activityResultContract = this.contract;
        if (requestCode == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + activityResultContract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
        // The key is marked before onLaunch runs, so the registry already sees it as launched
        // during that call.
        activityResultRegistry.mLaunchedKeys.add(key);
        try {
            // Input is cast to Parcelable, so a non-Parcelable input throws ClassCastException
            // inside the try and is handled like any other failure.
            activityResultRegistry.onLaunch(requestCode, activityResultContract, (Parcelable) input);
        } catch (Exception e) {
            // Removing the mark means a failed launch does not leave the key recorded as launched.
            activityResultRegistry.mLaunchedKeys.remove(key);
            throw e;
        }
    }
}
