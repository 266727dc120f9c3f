package tracking

import android.content.Context
import app.mirovik.MirovikController
import app.presenter.contracts.DefaultEventTracker
import app.presenter.contracts.EventTracker
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The start-up record App always registers: each launch counts up the launches, notes its time,
 * the service signed in and the hotspot the device was in, in the app's own preferences.
 */
class AppStartupItem(
    context: Context,
    private val config: AppConfiguration,
    private val mirovikController: MirovikController,
    private val serviceManager: ServiceManager
) : EventTracker by DefaultEventTracker() {
    private val prefs = context.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE)

    override fun trackAppLaunch() {
        prefs.edit()
            .putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1)
            .putLong(KEY_TIME, System.currentTimeMillis())
            .putString(KEY_SERVICE, serviceManager.currentService?.name)
            .putInt(KEY_HOTSPOT, mirovikController.lastStatus.status)
            .apply()
    }

    val launchCount: Int
        get() = prefs.getInt(KEY_COUNT, 0)

    companion object {
        private const val KEY_COUNT = "startup.count"
        private const val KEY_TIME = "startup.last_time"
        private const val KEY_SERVICE = "startup.service"
        private const val KEY_HOTSPOT = "startup.hotspot_status"
    }
}
