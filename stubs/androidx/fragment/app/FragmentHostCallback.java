// Stand-in for AndroidX FragmentHostCallback: holds the host activity's fragment manager as mFragmentManager.
package androidx.fragment.app;

import android.app.Activity;

import e0.C_2;

public class FragmentHostCallback {
    public final C_2 mFragmentManager;

    public FragmentHostCallback(Activity activity) {
        mFragmentManager = new C_2(activity);
    }
}
