package k8

import android.app.NotificationChannel
import android.app.NotificationManager

/** Makes the notification channel "channel" under the given user-visible name. */
object GeneralChannelFactory {
    const val ID = "com.evsanor.pressreader.android.channel"

    @JvmStatic
    fun create(name: String): NotificationChannel = NotificationChannel(ID, name, NotificationManager.IMPORTANCE_DEFAULT)
}
