package k8

import android.app.NotificationChannel
import android.app.NotificationManager

/** Makes the notification channel "channel_radio" under the given user-visible name. */
object ListenChannelFactory {
    const val ID = "com.evsanor.pressreader.android.channel_radio"

    @JvmStatic
    fun create(name: String): NotificationChannel = NotificationChannel(ID, name, NotificationManager.IMPORTANCE_LOW)
}
