package i1

import android.app.NotificationChannel
import android.app.NotificationManager
import k8.BreakingNewsChannelFactory

/** Finds the breaking-news notification channel, or null when it was not made yet. */
object BreakingNewsChannelLookup {
    @JvmStatic
    fun find(manager: NotificationManager): NotificationChannel? = manager.getNotificationChannel(BreakingNewsChannelFactory.ID)
}
