// Stand-in for androidx.collection's LongSparseArray, on the platform's.
package collection;

import android.util.LongSparseArray;

public final class CompactArray extends LongSparseArray {
}
