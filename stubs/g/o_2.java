// Stand-in for AndroidX FragmentActivity: the platform Activity, whose own FragmentManager hosts the fragments.
package g;

import android.app.Activity;

import e0.p_2;

public class o_2 extends Activity {
    /** The fragment controller; its host y hands out the fragment manager. */
    public final Controller P = new Controller(this);

    public static final class Controller {
        public final p_2 y;

        Controller(Activity activity) {
            y = new p_2(activity);
        }
    }
}
