// Stand-in for androidx.core's ViewCompat internals: its static view map.
package O;

import java.util.WeakHashMap;

public class Q_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
