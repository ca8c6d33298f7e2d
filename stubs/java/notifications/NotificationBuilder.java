// Stand-in for the support library's notification builder: builds a real Notification from the
// fields and texts its caller sets.
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationBuilder {
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;

    /** Texts longer than 5120 characters are cut to that length. */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        this.text = text;
        return this;
    }

    /**
     * Only icon and when are used; the support library also copies flags and sound.
     */
    public Notification build() {
        return new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .build();
    }
}
