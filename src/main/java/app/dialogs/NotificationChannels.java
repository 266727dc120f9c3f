package app.dialogs;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {
    /**
     * Looks the download channel up by its id; the result is null if that channel was never
     * created.
     */
    public static NotificationChannel getDownloadChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_download");
    }
}
