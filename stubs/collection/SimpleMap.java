// Stand-in for androidx.collection's SimpleArrayMap, on java.util.HashMap.
package collection;

import java.util.HashMap;

public class SimpleMap extends HashMap {
}
