/*
 * Supplies Room with the DELETE statement and its argument binding for one of two tables, chosen
 * once by kind: test attempts for 0, test questions otherwise, each row matched by the entity's
 * id.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import entities.TestAttempt;
import entities.TestQuestion;

public final class EntityDeleter extends androidx.room.EntityDeletionOrUpdateAdapter {
    /** 0 deletes test attempts, any other value deletes test questions. */
    public final int kind;

    public EntityDeleter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Room calls this to get the SQL it compiles; its single ? is filled by bind.
        switch (this.kind) {
            case 0:
                return "DELETE FROM `test_attempt` WHERE `id` = ?";
            default:
                return "DELETE FROM `test_question` WHERE `id` = ?";
        }
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(FrameworkSQLiteStatement statement, Object entity) {
        // Binds only parameter 1, the id; a null id binds SQL NULL, and since `id = NULL` is never
        // true, no row is deleted.
        switch (this.kind) {
            case 0: {
                String id = ((TestAttempt) entity).id;
                if (id == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(id, 1);
                    return;
                }
            }
            default: {
                String id = ((TestQuestion) entity).id;
                if (id == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(id, 1);
                    return;
                }
            }
        }
    }
}
