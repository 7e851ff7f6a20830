// Stand-in for AndroidX Room's RoomDatabase and its Builder: hands on to android.database.sqlite.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Looper;

public abstract class RoomDatabase {
    private SQLiteOpenHelper openHelper;
    private boolean allowMainThreadQueries;

    /** Called once by the builder: opens (and on first use creates) the database file `name`. */
    final void init(Context context, String name, boolean allowMainThreadQueries) {
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.openHelper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createAllTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The schema has a single version, so there is nothing to migrate.
            }
        };
    }

    /** Creates the tables of the schema in a new database file. */
    protected abstract void createAllTables(SQLiteDatabase db);

    /** Asserts that the caller is not on the main thread, unless main-thread queries are allowed. */
    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread");
        }
    }

    /** Runs the query with its bound arguments. */
    public Cursor query(RoomSQLiteQuery query) {
        assertNotMainThread();
        return openHelper.getWritableDatabase().rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
            query.bindTo(sqliteQuery);
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        }, query.sql, null, null);
    }

    public SQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        return openHelper.getWritableDatabase().compileStatement(sql);
    }

    public void assertNotSuspendingTransaction() {
        // No coroutine transactions exist here, so none can be suspended on this thread.
    }

    public void beginTransaction() {
        assertNotMainThread();
        // This is always an exclusive transaction, on a database opened without write-ahead
        // logging. Room by default turns write-ahead logging on where the device allows it and
        // then begins non-exclusive transactions.
        openHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    /**
     * No invalidation tracker is refreshed when a transaction ends, so nothing is told which
     * tables changed, unlike Room.
     */
    public void endTransaction() {
        openHelper.getWritableDatabase().endTransaction();
    }

    public static final class Builder {
        private final Context context;
        private final Class<?> databaseClass;
        private final String name;
        /** Allow queries on the main thread. */
        public boolean allowMainThreadQueries;
        /** Require a migration on a schema version change; and allow a destructive downgrade. Both only
         *  matter when the version changes, and the schemas here have one version. */
        public boolean requireMigration;
        public boolean allowDestructiveMigrationOnDowngrade;

        public Builder(Context context, Class<?> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        /** Builds the database: an instance of the generated `<class>_Impl` beside the given class. */
        public Object build() {
            RoomDatabase database;
            try {
                database = (RoomDatabase) Class.forName(databaseClass.getName() + "_Impl").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + databaseClass.getName() + "_Impl", e);
            }
            database.init(context, name, allowMainThreadQueries);
            return database;
        }
    }
}
