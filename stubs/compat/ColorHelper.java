// Stand-in for androidx.core's ContextCompat.getColor; hands on to Context.getColor.
package compat;

import android.content.Context;

public class ColorHelper {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
