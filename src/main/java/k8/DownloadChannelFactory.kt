package k8

import android.app.NotificationChannel
import android.app.NotificationManager

/** Makes the notification channel "channel_download" under the given user-visible name. */
object DownloadChannelFactory {
    const val ID = "com.evsanor.pressreader.android.channel_download"

    @JvmStatic
    fun create(name: String): NotificationChannel = NotificationChannel(ID, name, NotificationManager.IMPORTANCE_LOW)
}
