// Stand-in for AndroidX FragmentActivity: the platform Activity, whose own FragmentManager hosts the fragments.
package androidx.fragment.app;

import android.app.Activity;

import e0.p_2;

public class FragmentActivity extends Activity {
    /** The fragment controller; its host mHost hands out the fragment manager. */
    public final Controller mFragments = new Controller(this);

    public static final class Controller {
        public final p_2 mHost;

        Controller(Activity activity) {
            mHost = new p_2(activity);
        }
    }
}
