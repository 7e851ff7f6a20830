// Stand-in for AndroidX Room's Room.databaseBuilder, under the name the app calls.
package images;

import android.content.Context;

import androidx.room.RoomDatabase;

public final class ImageLoader {
    public static RoomDatabase.Builder databaseBuilder(Context context, Class<?> databaseClass, String name) {
        return new RoomDatabase.Builder(context, databaseClass, name);
    }
}
