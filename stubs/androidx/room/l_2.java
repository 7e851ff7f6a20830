// Stand-in for AndroidX Room's RoomDatabase.Builder (shrunk name l_2).
package androidx.room;

import android.content.Context;

public final class l_2 {
    private final Context context;
    private final Class<?> databaseClass;
    private final String name;
    /** Allow queries on the main thread. */
    public boolean j;
    /** Require a migration on a schema version change; and allow a destructive downgrade. Both only
     *  matter when the version changes, and the schemas here have one version. */
    public boolean l;
    public boolean m;

    public l_2(Context context, Class<?> databaseClass, String name) {
        this.context = context;
        this.databaseClass = databaseClass;
        this.name = name;
    }

    /** Builds the database: an instance of the generated `<class>_Impl` beside the given class. */
    public Object b() {
        RoomDatabase database;
        try {
            database = (RoomDatabase) Class.forName(databaseClass.getName() + "_Impl").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + databaseClass.getName() + "_Impl", e);
        }
        database.init(context, name, j);
        return database;
    }
}
