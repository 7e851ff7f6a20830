// Stand-in for AndroidX Activity's ActivityResultRegistry: keeps the keys, callbacks and pending results;
// launching is left to the owner (the activity), which implements b(...).
package androidx.activity;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import contract.ActivityResultContract;

public abstract class g_2 {
    /** Key to request code. */
    public final HashMap b = new HashMap();
    /** Keys launched and still waiting for their result. */
    public final ArrayList d = new ArrayList();
    /** Key to the registered callback entry. */
    public final HashMap e = new HashMap();
    /** Results that arrived while no callback was registered. */
    public final HashMap f = new HashMap();
    /** Parcelled results kept across recreation. */
    public final Bundle g = new Bundle();

    /** Starts the request for the given request code. */
    public abstract void b(Object requestCode, ActivityResultContract contract, Parcelable input);

    /** Unregisters the key: a key still waiting for its result keeps its request code. */
    public final void e(String key) {
        if (!this.d.contains(key)) {
            this.b.remove(key);
        }
        this.e.remove(key);
        this.f.remove(key);
        this.g.remove(key);
    }
}
