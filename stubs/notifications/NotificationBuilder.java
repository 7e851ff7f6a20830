// Stand-in for androidx.core's NotificationCompat.Builder; hands on to the platform's Notification.Builder.
package notifications;

import android.app.Notification;
import android.content.Context;

public class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /** Icon, sound, audio attributes and flags are set on this notification and carried into build(). */
    public final Notification notification = new Notification();
    public int color;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public int priority;
    private final Context context;
    private final String channelId;
    private BigTextStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.audioStreamType = -1;
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH)
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        return text;
    }

    public void setFlag(int mask, boolean value) {
        if (value)
            notification.flags |= mask;
        else
            notification.flags &= ~mask;
    }

    public void setStyle(BigTextStyle style) {
        this.style = style;
    }

    /**
     * Of notification, only when, icon, sound, audio attributes, stream type and the ongoing,
     * only-alert-once and auto-cancel flags reach the result, while NotificationCompat also
     * carries its vibrate pattern, lights, defaults and delete intent.
     */
    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setColor(color)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setPriority(priority)
                .setSound(notification.sound, notification.audioAttributes)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Only bigText is carried over, while compat's style also sets a big title and summary
        // text.
        if (style != null)
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        Notification built = builder.build();
        built.audioStreamType = notification.audioStreamType;
        return built;
    }
}
