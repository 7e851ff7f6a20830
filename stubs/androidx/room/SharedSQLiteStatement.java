// Stand-in for AndroidX Room's SharedSQLiteStatement: a statement of the database, the base of the entity adapters.
package androidx.room;

/**
 * Lacks Room's acquire and release of a cached compiled statement.
 */
public abstract class SharedSQLiteStatement {
    public final RoomDatabase database;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    /** The statement's SQL. */
    public abstract String createQuery();
}
