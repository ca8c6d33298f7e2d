/*
 * Holds one notification action: an optional icon, a title, the intent it fires and fixed defaults
 * for its other settings. The icon can also be rebuilt later from a stored resource id.
 */
package app.dispatch;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import notifications.NotificationBuilder;

public class NotificationAction {
    public IconCompat icon;
    public PendingIntent actionIntent;
    public CharSequence title;
    public final Bundle extras;
    public final int semanticAction;
    public final boolean authenticationRequired;
    public final RemoteInput[] remoteInputs;
    public final RemoteInput[] dataOnlyRemoteInputs;
    public boolean allowGeneratedReplies;
    public boolean showsUserInterface;
    public boolean contextual;

    /**
     * Icon resource id, copied from the icon at construction. getIcon uses it to rebuild the icon
     * when icon is null and this id is nonzero.
     */
    @Deprecated
    public int iconResId;

    public NotificationAction(int icon, CharSequence title, PendingIntent pendingIntent) {
        // An icon id of 0 means no icon, so icon stays null.
        IconCompat iconCompat = icon == 0 ? null : IconCompat.b(null, "", icon);
        this.showsUserInterface = true;
        this.icon = iconCompat;
        // The resource id is copied only when e() on the new icon returns 2; otherwise iconResId
        // stays 0.
        if (iconCompat != null && iconCompat.e() == 2) {
            this.iconResId = this.icon.d();
        }
        // The title is stored only after limitCharSequenceLength has been applied to it.
        this.title = NotificationBuilder.limitCharSequenceLength(title);
        this.actionIntent = pendingIntent;
        this.extras = new Bundle();
        this.remoteInputs = null;
        this.dataOnlyRemoteInputs = null;
        this.allowGeneratedReplies = true;
        this.semanticAction = 0;
        this.showsUserInterface = true;
        this.authenticationRequired = false;
        this.contextual = false;
    }

    public IconCompat getIcon() {
        // The icon is returned as is when it is already set, or when there is no id to rebuild it
        // from.
        if (this.icon != null || this.iconResId == 0) {
            return this.icon;
        }
        this.icon = IconCompat.b(null, "", this.iconResId);
        return this.icon;
    }
}
