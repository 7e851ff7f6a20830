// Stand-in for androidx.core's NotificationCompat.BigTextStyle: the long text shown when expanded.
package notifications;

public class BigTextStyle {
    public CharSequence bigText;
}
