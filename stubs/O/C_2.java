// Stand-in for androidx.core ViewCompat.requestApplyInsets.
package O;

import android.view.View;

public class C_2 {
    public static void c(View view) {
        view.requestApplyInsets();
    }
}
