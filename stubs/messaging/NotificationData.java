// Stand-in for FCM's RemoteMessage.Notification: the title and body of a notification message.
package messaging;

import com.google.firebase.messaging.NotificationParams;

public class NotificationData {
    public final String title;
    public final String body;

    public NotificationData(NotificationParams params) {
        title = params.get("title");
        body = params.get("body");
    }
}
