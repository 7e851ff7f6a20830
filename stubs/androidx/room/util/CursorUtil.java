// Stand-in for AndroidX Room's CursorUtil.
package androidx.room.util;

import android.database.Cursor;

public final class CursorUtil {
    /** The index of the named column; throws IllegalArgumentException when there is none. */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
