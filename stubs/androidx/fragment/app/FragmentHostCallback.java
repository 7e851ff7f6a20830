// Stand-in for AndroidX FragmentHostCallback: holds the host activity's fragment manager as mFragmentManager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentHostCallback {
    public final FragmentManager mFragmentManager;

    public FragmentHostCallback(Activity activity) {
        mFragmentManager = new FragmentManager(activity);
    }
}
