package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's notifications as the core graph hands them out. */
class NotificationHelper(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    fun areEnabled(): Boolean = manager.areNotificationsEnabled()
}
