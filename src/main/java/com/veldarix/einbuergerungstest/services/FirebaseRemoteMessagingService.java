/*
 * Turns incoming Firebase Cloud Messaging messages into a single system notification. When a
 * message carries no notification payload, one is built from its data bundle if NotificationParams
 * accepts it. The title and body then fill a builder with channel, icon, accent color, default
 * sound, alert flags and, on Android O and later, a big-text style. Every message is posted under
 * one fixed id, so a new message replaces the one shown before.
 */
package com.veldarix.einbuergerungstest.services;

import notifications.AudioAttributesBuilder;
import notifications.BigTextStyle;
import notifications.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.NotificationParams;
import com.veldarix.einbuergerungstest.R;

import messaging.NotificationData;
import messaging.RemoteMessage;

public class FirebaseRemoteMessagingService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String s) {
        // The refreshed token is only logged and is not stored or sent anywhere.
        Log.d("FirebaseRemoteMessaging", "onNewToken: Token refreshed");
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Without notification data, it is built from the data bundle only if
        // NotificationParams.isNotification accepts the bundle. Otherwise nothing is shown.
        if (remoteMessage.notificationData == null) {
            Bundle bundle = remoteMessage.data;
            if (NotificationParams.isNotification(bundle)) {
                // Written back onto the message, so the code below reads either source the same
                // way.
                remoteMessage.notificationData = new NotificationData(new NotificationParams(bundle));
            }
        }
        NotificationData notification = remoteMessage.notificationData;
        if (notification != null) {
            final String channelId = getString(R.string.notification_channel_id);

            final NotificationBuilder notificationBuilder = new NotificationBuilder(this,
                    channelId);

            notificationBuilder.notification.icon = R.drawable.ic_notification;
            notificationBuilder.color = getColor(R.color.colorAccent);

            String title = notification.title;
            // Each text goes through limitLength. The title fills both the content title and the
            // subtext.
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
            String body = notification.body;
            notificationBuilder.contentText = NotificationBuilder.limitLength(body);
            notificationBuilder.subText = NotificationBuilder.limitLength(title);

            // default priority
            notificationBuilder.priority = Notification.PRIORITY_DEFAULT;

            // On Android O and later the channel's settings decide sound and importance. There the
            // sound, stream and audio attributes set here matter mainly below O.
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Notification baseNotification = notificationBuilder.notification;
            baseNotification.sound = soundUri;
            baseNotification.audioStreamType = Notification.STREAM_DEFAULT;
            baseNotification.audioAttributes = AudioAttributesBuilder.build(AudioAttributesBuilder.setUsage(
                    AudioAttributesBuilder.setContentType(AudioAttributesBuilder.newBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION), AudioAttributes.USAGE_NOTIFICATION));

            // Not ongoing, so the user can swipe it away, and auto-cancel removes it on tap.
            notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, false);
            // Together with the fixed id, a message arriving while an earlier one is still shown
            // replaces it without sounding again.
            notificationBuilder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
            notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);

            // Below O the notification shows only the shortened content text, without the
            // expandable body.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BigTextStyle bigTextStyle = new BigTextStyle();
                bigTextStyle.bigText = NotificationBuilder.limitLength(body);
                notificationBuilder.setStyle(bigTextStyle);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Same id every time, so a later notify replaces the existing notification instead of
            // adding another.
            notificationManager.notify(1053, notificationBuilder.build());
        }
    }
}
