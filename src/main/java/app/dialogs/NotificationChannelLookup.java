/*
 * Looks up a notification channel by a fixed id. The platform returns null when no channel with
 * that id exists.
 */
package app.dialogs;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelLookup {

    public static NotificationChannel getRadioChannel(final NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_radio");
    }
}
