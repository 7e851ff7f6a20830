// Stand-in for AndroidX Room's CursorUtil.
package database;

import android.database.Cursor;

public final class CursorUtils {
    /** The index of the named column; throws IllegalArgumentException when there is none. */
    public static int columnIndex(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
