// Stand-in for AndroidX Room's entity statement adapters (shrunk name d_2): insertion and deletion/update.
package androidx.room;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

public abstract class d_2 {
    public final RoomDatabase database;

    public d_2(RoomDatabase database) {
        this.database = database;
    }

    /** The statement's SQL. */
    public abstract String createQuery();

    /** Binds one entity to the statement's placeholders. */
    public abstract void bind(FrameworkSQLiteStatement statement, Object entity);

    /** Runs an insert statement for the entity; returns the new row id. */
    public final long insert(Object entity) {
        SQLiteStatement statement = database.compileStatement(createQuery());
        try {
            bind(new FrameworkSQLiteStatement(statement), entity);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /** Runs an update or delete statement for the entity; returns the number of rows changed. */
    public final int handle(Object entity) {
        SQLiteStatement statement = database.compileStatement(createQuery());
        try {
            bind(new FrameworkSQLiteStatement(statement), entity);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Runs the delete statement for each entity; returns the number of rows deleted. */
    public final int deleteAll(Object[] entities) {
        int changed = 0;
        for (Object entity : entities) {
            changed += handle(entity);
        }
        return changed;
    }
}
