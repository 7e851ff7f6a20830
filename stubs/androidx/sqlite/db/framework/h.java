// Stand-in for AndroidX SQLite's FrameworkSQLiteStatement (shrunk name h): binds to an android.database.sqlite statement.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteStatement;

public final class h {
    private final SQLiteStatement statement;

    public h(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** Binds NULL to the 1-based placeholder `index`. */
    public void d(int index) {
        statement.bindNull(index);
    }

    public void j(String value, int index) {
        statement.bindString(index, value);
    }

    public void f(int index, long value) {
        statement.bindLong(index, value);
    }
}
