// Stand-in for AndroidX Room's EntityInsertionAdapter: inserts an entity.
package androidx.room;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

public abstract class EntityInsertionAdapter extends SharedSQLiteStatement {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    /** Binds one entity to the statement's placeholders. */
    public abstract void bind(FrameworkSQLiteStatement statement, Object entity);

    /** Runs an insert statement for the entity; returns the new row id. */
    public final long insert(Object entity) {
        // The statement is compiled anew on every call, while Room reuses its shared statement.
        SQLiteStatement statement = database.compileStatement(createQuery());
        try {
            bind(new FrameworkSQLiteStatement(statement), entity);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
