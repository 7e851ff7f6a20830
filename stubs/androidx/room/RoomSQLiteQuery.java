// Stand-in for AndroidX Room's RoomSQLiteQuery: a query with its arguments.
package androidx.room;

import android.database.sqlite.SQLiteProgram;

public final class RoomSQLiteQuery {
    final String sql;
    private final Object[] arguments;

    private RoomSQLiteQuery(String sql, int argumentCount) {
        this.sql = sql;
        this.arguments = new Object[argumentCount + 1];
    }

    /** Acquires a query for `sql` with `argumentCount` placeholders. */
    public static RoomSQLiteQuery acquire(String sql, int argumentCount) {
        return new RoomSQLiteQuery(sql, argumentCount);
    }

    /** Binds NULL to the 1-based placeholder `index`. */
    public void bindNull(int index) {
        arguments[index] = null;
    }

    /**
     * Takes the value first, the reverse of Room's bindString(int, String).
     */
    public void bindString(String value, int index) {
        arguments[index] = value;
    }

    public void bindLong(int index, long value) {
        arguments[index] = value;
    }

    /** Releases the query: its arguments are dropped. */
    public void release() {
        // Only clears the values here, whereas Room's release returns the query to the pool that
        // acquire draws from.
        java.util.Arrays.fill(arguments, null);
    }

    void bindTo(SQLiteProgram program) {
        for (int i = 1; i < arguments.length; i++) {
            Object argument = arguments[i];
            if (argument == null) {
                program.bindNull(i);
            } else if (argument instanceof Long) {
                program.bindLong(i, (Long) argument);
            } else {
                program.bindString(i, (String) argument);
            }
        }
    }
}
