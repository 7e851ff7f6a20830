// Stand-in for AndroidX FragmentManager: the host activity's platform android.app.FragmentManager.
package e0;

import android.app.Activity;
import android.app.FragmentManager;

public class C_2 {
    public final Activity host;

    public C_2(Activity host) {
        this.host = host;
    }

    public FragmentManager manager() {
        return host.getFragmentManager();
    }
}
