/*
 * Starts FirebaseRemoteMessagingService with a raw messaging intent and reads back what
 * NotificationManager recorded. A message that carries "gcm.n." notification extras is posted
 * under id 1053 on the channel named by notification_channel_id. The title is also used as the sub
 * text and the body as the big text, and the notification cancels itself when tapped. A message
 * with only data extras posts nothing.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.veldarix.einbuergerungstest.services.FirebaseRemoteMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed message is shown as a notification on the app's channel. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void push(Intent message) {
        // create() and then startCommand hand the intent to the service the same way a system
        // start would; 0 is the flags and 1 the start id.
        Robolectric.buildService(FirebaseRemoteMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void notificationMessageIsPostedOnTheChannel() {
        push(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Update").putExtra("gcm.n.body", "New questions"));
        // 1053 is the id the service posts under; a different id would make this lookup return
        // null.
        Notification notification = shadowOf(manager).getNotification(1053);
        assertEquals("Update", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Update", notification.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals("New questions", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("New questions", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The channel must be registered with the manager, not just named on the notification.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(app.getString(R.string.notification_channel_id), notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("score", "5"));
        // size() counts every notification posted, so 0 means none was posted at all, under any
        // id.
        assertEquals(0, shadowOf(manager).size());
    }
}
