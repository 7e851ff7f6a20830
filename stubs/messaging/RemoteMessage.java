// Stand-in for FCM's RemoteMessage: the data bundle of a pushed message and its notification part.
package messaging;

import android.os.Bundle;

public class RemoteMessage {
    public final Bundle data;
    /** Null until the receiver builds it from the data bundle. */
    public NotificationData notificationData;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }
}
