// Stand-in for AndroidX FragmentActivity: the platform Activity, whose own FragmentManager hosts the fragments.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /** The fragment controller; its host mHost hands out the fragment manager. */
    public final Controller mFragments = new Controller(this);

    public static final class Controller {
        public final FragmentHostCallback mHost;

        Controller(Activity activity) {
            mHost = new FragmentHostCallback(activity);
        }
    }
}
