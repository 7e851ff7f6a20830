// Stand-in for AndroidX Room's Room.databaseBuilder.
package androidx.room;

import android.content.Context;

public final class Room {
    public static RoomDatabase.Builder databaseBuilder(Context context, Class<?> databaseClass, String name) {
        return new RoomDatabase.Builder(context, databaseClass, name);
    }
}
