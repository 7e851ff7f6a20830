// Stand-in for AndroidX Room's EntityDeletionOrUpdateAdapter: deletes or updates entities.
package androidx.room;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

public abstract class EntityDeletionOrUpdateAdapter extends SharedSQLiteStatement {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    /** Binds one entity to the statement's placeholders. */
    public abstract void bind(FrameworkSQLiteStatement statement, Object entity);

    /** Runs an update or delete statement for the entity; returns the number of rows changed. */
    public final int handle(Object entity) {
        // A new statement is compiled and closed for every entity, while Room reuses one shared
        // statement.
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
