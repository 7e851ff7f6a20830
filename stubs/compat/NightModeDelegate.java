// Stand-in for AndroidX AppCompatDelegate's default night mode: applied to each activity's configuration.
package compat;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class NightModeDelegate {
    /** -1 follows the system, 1 is light (MODE_NIGHT_NO), 2 is dark (MODE_NIGHT_YES). */
    public static int mode = -1;
    private static final Set<CompatActivity> activities = Collections.newSetFromMap(new WeakHashMap<>());
    /** The application of the activities in the set: a new one (a restarted process) forgets the others. */
    private static Context application;

    /** A new mode recreates the live activities in it. */
    public static void setDefaultNightMode(int nightMode) {
        mode = nightMode;
        for (CompatActivity activity : new ArrayList<>(activities)) {
            // This recreates an activity on any mode difference, while AppCompat recreates only
            // when the resulting night bits of the configuration change.
            if (activity.nightMode != nightMode && !activity.isDestroyed()) {
                activity.recreate();
            }
        }
    }

    /** Overrides the night bits of the activity's configuration unless the system is followed. */
    static void apply(CompatActivity activity) {
        activity.nightMode = mode;
        activities.removeIf(CompatActivity::isDestroyed);
        if (application != activity.getApplicationContext()) {
            application = activity.getApplicationContext();
            activities.clear();
        }
        activities.add(activity);
        // Mode 3, AppCompat's battery-saver mode, gets no override here, so it follows the system.
        if (mode == 1 || mode == 2) {
            Configuration override = new Configuration();
            override.uiMode = mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            activity.applyOverrideConfiguration(override);
        }
    }
}
