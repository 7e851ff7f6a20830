// Stand-in for AndroidX FragmentManager: the host activity's platform android.app.FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentManager {
    public final Activity host;

    public FragmentManager(Activity host) {
        this.host = host;
    }

    public android.app.FragmentManager manager() {
        return host.getFragmentManager();
    }
}
