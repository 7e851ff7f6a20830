// Stand-in for AndroidX BackStackRecord (a fragment transaction) over the platform FragmentTransaction.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public class BackStackRecord {
    public final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager fragmentManager) {
        transaction = fragmentManager.manager().beginTransaction();
    }

    /** Op 1 adds the fragment to the container; it is the only op the app uses. */
    public void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        transaction.add(containerId, fragment, tag);
    }

    public void commitInternal(boolean allowStateLoss) {
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
