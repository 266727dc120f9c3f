package k8

import android.app.NotificationChannel
import android.app.NotificationManager

/** Makes the notification channel "channel_breaking_news" under the given user-visible name. */
object BreakingNewsChannelFactory {
    const val ID = "com.evsanor.pressreader.android.channel_breaking_news"

    @JvmStatic
    fun create(name: String): NotificationChannel = NotificationChannel(ID, name, NotificationManager.IMPORTANCE_HIGH)
}
