// Stand-in for AndroidX FragmentHostCallback: holds the host activity's fragment manager as B.
package e0;

import android.app.Activity;

public class p_2 {
    public final C_2 B;

    public p_2(Activity activity) {
        B = new C_2(activity);
    }
}
