/*
 * Builds the app's single notification channel and sets its behaviour one aspect per helper:
 * lights, badge, Do Not Disturb, lock screen and sound. A caller creates the channel, applies the
 * helpers it wants, and registers it with NotificationManager only afterwards, because Android
 * ignores most later changes to a channel that already exists.
 */
package compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.application.BaseApplication;

/**
 * The push-notification channel of the app. Its id is the notification_channel_id string, the
 * channel that FirebaseRemoteMessagingService posts to.
 */
public class NotificationChannels {

    /** Reads the id through BaseApplication.appContextRef, which BaseApplication sets first. */
    public static NotificationChannel createChannel(String name, String description) {
        Context context = (Context) BaseApplication.appContextRef.get();
        // Every channel built here has the same id, so a second registration refers to that
        // channel instead of adding another.
        NotificationChannel channel = new NotificationChannel(context.getString(R.string.notification_channel_id),
                name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        return channel;
    }

    public static void configureLights(NotificationChannel channel) {
        channel.enableLights(true);
        channel.setLightColor(Color.WHITE);
    }

    public static void configureBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void configureBypassDnd(NotificationChannel channel) {
        // With false, Do Not Disturb stays in force for this channel.
        channel.setBypassDnd(false);
    }

    public static void configureLockscreen(NotificationChannel channel) {
        // Public visibility shows the full notification content on a locked screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    /** The same default sound and attributes that the posted notifications carry. */
    public static void configureSound(NotificationChannel channel) {
        // Sonification content with notification usage plays the sound on the notification volume
        // stream.
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
    }
}
