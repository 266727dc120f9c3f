package notifications

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the app should ask for the notification permission: only on Android 13 and later, and
 * only while notifications are off.
 */
open class NotificationPermissionUseCase(private val context: Context) {

    open fun shouldRequest(): Boolean =
        Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(context).areNotificationsEnabled()
}
