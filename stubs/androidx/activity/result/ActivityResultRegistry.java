// Stand-in for AndroidX Activity's ActivityResultRegistry: keeps the keys, callbacks and pending results;
// launching is left to the owner (the activity), which implements onLaunch(...).
package androidx.activity.result;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.activity.result.contract.ActivityResultContract;

public abstract class ActivityResultRegistry {
    /** Key to request code. */
    public final HashMap mKeyToRc = new HashMap();
    /** Keys launched and still waiting for their result. */
    public final ArrayList mLaunchedKeys = new ArrayList();
    /** Key to the registered callback entry. */
    public final HashMap mKeyToCallback = new HashMap();
    /** Results that arrived while no callback was registered. */
    public final HashMap mParsedPendingResults = new HashMap();
    /** Parcelled results kept across recreation. */
    public final Bundle mPendingResults = new Bundle();

    /** Starts the request for the given request code. */
    public abstract void onLaunch(Object requestCode, ActivityResultContract contract, Parcelable input);

    /** Unregisters the key: a key still waiting for its result keeps its request code. */
    public final void unregister(String key) {
        // No request-code-to-key map or lifecycle observers are cleared here, and dropped pending
        // results are not logged, as the AndroidX registry does.
        if (!this.mLaunchedKeys.contains(key)) {
            this.mKeyToRc.remove(key);
        }
        this.mKeyToCallback.remove(key);
        this.mParsedPendingResults.remove(key);
        this.mPendingResults.remove(key);
    }
}
