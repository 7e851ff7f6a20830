// Stand-in for FCM's NotificationParams: reads the notification keys ("gcm.n.*") of a message's data bundle.
package com.google.firebase.sessions.settings;

import android.os.Bundle;

public class a_2 {
    public final Bundle data;

    public a_2(Bundle data) {
        this.data = data;
    }

    /** Whether the bundle is a notification message: FCM marks those with "gcm.n.e" = "1". */
    public static boolean l(Bundle bundle) {
        return bundle != null && "1".equals(bundle.getString("gcm.n.e"));
    }

    public String get(String key) {
        return data.getString("gcm.n." + key);
    }
}
