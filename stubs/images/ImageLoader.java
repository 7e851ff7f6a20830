// Stand-in for AndroidX Room's Room.databaseBuilder, under the name the app calls.
package images;

import android.content.Context;

import androidx.room.l_2;

public final class ImageLoader {
    public static l_2 databaseBuilder(Context context, Class<?> databaseClass, String name) {
        return new l_2(context, databaseClass, name);
    }
}
