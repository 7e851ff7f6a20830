// Stand-in for AndroidX RecyclerView's DividerItemDecoration: holds the divider drawn between rows.
package decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DividerDecoration {
    public Drawable divider;

    /**
     * The context is ignored and divider stays null, while the real decoration reads the theme's
     * listDivider drawable.
     */
    public DividerDecoration(Context context) {
    }
}
