package app.dialogs

import android.app.NotificationChannel

/**
 * Common setup of the app's general notification channel before it is created: notifications on it
 * flash the device light (its colour is set by the caller).
 */
object ChannelSetup {
    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.enableLights(true)
    }
}
