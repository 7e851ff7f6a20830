// Stand-in for AndroidX SQLite's FrameworkSQLiteStatement: binds to an android.database.sqlite statement.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteStatement;

public final class FrameworkSQLiteStatement {
    private final SQLiteStatement statement;

    public FrameworkSQLiteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** Binds NULL to the 1-based placeholder `index`. */
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    /**
     * Takes the value first, the reverse of AndroidX's bindString(int, String).
     */
    public void bindString(String value, int index) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }
}
