// Stand-in for androidx.core ContextCompat.getSystemService.
package E;

import android.content.Context;

public class b_2 {
    public static <T> T b(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
