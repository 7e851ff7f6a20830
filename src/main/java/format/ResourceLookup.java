/*
 * Wraps Resources.getIdentifier, looking names up in this app's own package.
 */
package format;

import android.content.Context;

/** Resource lookups by name. */
public class ResourceLookup {

    /** Returns the id of the app's resource with that name and type; throws IllegalArgumentException if there is none. */
    public static int getResourceId(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // getIdentifier returns 0 for a missing resource; turning that into an exception makes a
        // bad name fail here.
        if (id == 0) {
            throw new IllegalArgumentException("No " + type + " resource named " + name);
        }
        return id;
    }
}
