package ua

import android.app.NotificationChannel
import android.app.NotificationManager
import k8.GeneralChannelFactory

/** Finds the general notification channel, or null when it was not made yet. */
object ChannelLookup {
    @JvmStatic
    fun find(manager: NotificationManager): NotificationChannel? = manager.getNotificationChannel(GeneralChannelFactory.ID)
}
