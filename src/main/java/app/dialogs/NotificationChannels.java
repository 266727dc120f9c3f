package app.dialogs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.hola.ipad.stdviewer.R;

import k8.DownloadChannelFactory;

public final class NotificationChannels {
    /**
     * The app's notification manager, with the download channel made if it is missing (API 26+;
     * an existing channel is left as it is). Null when the system has no notification service.
     */
    public static NotificationManager create(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getDownloadChannel(manager) == null) {
            manager.createNotificationChannel(DownloadChannelFactory.create(context.getString(R.string.btn_downloading)));
        }
        return manager;
    }

    /**
     * Looks the download channel up by its id; the result is null if that channel was never
     * created.
     */
    public static NotificationChannel getDownloadChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_download");
    }
}
