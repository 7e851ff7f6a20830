// Stand-in for AndroidX BackStackRecord (a fragment transaction) over the platform FragmentTransaction.
package e0;

import android.app.Fragment;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentManager;

public class a_2 {
    public final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        transaction = fragmentManager.manager().beginTransaction();
    }

    /** Op 1 adds the fragment to the container; it is the only op the app uses. */
    public void e(int containerId, Fragment fragment, String tag, int op) {
        transaction.add(containerId, fragment, tag);
    }

    public void d(boolean allowStateLoss) {
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
