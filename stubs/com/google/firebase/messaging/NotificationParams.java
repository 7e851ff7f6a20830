// Stand-in for FCM's NotificationParams: reads the notification keys ("gcm.n.*") of a message's data bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

public class NotificationParams {
    public final Bundle data;

    public NotificationParams(Bundle data) {
        this.data = data;
    }

    /** Whether the bundle is a notification message: FCM marks those with "gcm.n.e" = "1". */
    public static boolean isNotification(Bundle bundle) {
        // Reads only gcm.n. keys, whereas FCM also reads the older gcm.notification. prefix.
        return bundle != null && "1".equals(bundle.getString("gcm.n.e"));
    }

    public String get(String key) {
        return data.getString("gcm.n." + key);
    }
}
