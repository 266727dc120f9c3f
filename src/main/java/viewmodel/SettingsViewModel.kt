package viewmodel

import androidx.lifecycle.ViewModel
import app.di2.AppContainer
import app.provider.AppConfiguration

/**
 * The settings screen's model: writes the settings the screen changes to the app's preferences.
 */
class SettingsViewModel : ViewModel() {

    /** The times of the last taps on the version row (RapidTapGuard counts them). */
    val tapTimestamps = ArrayList<Long>()

    val appConfiguration: AppConfiguration
        get() = AppContainer.getInstance().appConfiguration

    /**
     * Stores the debug-mode switch ("debug_mode" in the app's preferences), which the app reads at
     * its next start (a debug build may then use a stored server mode). Writes synchronously, so
     * call it off the main thread.
     */
    fun applyDebugEnabled(enabled: Boolean) {
        AppContainer.instance.appContext.getSharedPreferences(AppConfiguration.appName, 0)
            .edit()
            .putBoolean("debug_mode", enabled)
            .commit()
    }

    /** Whether hotspots are switched off in the settings ("disabled" in the hotspot preferences). */
    val hotspotDisabled: Boolean
        get() = AppContainer.getInstance().mirovikController.preferences?.getBoolean("disabled", false) ?: false

    /** Stores the settings' hotspot switch, as hotspotDisabled reads it. Call it off the main thread. */
    fun applyHotspotDisabled(disabled: Boolean) {
        AppContainer.getInstance().mirovikController.preferences?.edit()?.putBoolean("disabled", disabled)?.commit()
    }

    /**
     * Makes the service named name the current one (the settings' service choice); an unknown
     * name changes nothing. Call it off the main thread.
     */
    fun selectService(name: String) {
        val manager = AppContainer.getInstance().serviceManager
        manager.getService(name)?.let { manager.currentService = it }
    }

    /** The data the cache-clear dialog's "cache and data" line clears. */
    val storage = Storage()

    class Storage {
        /** Takes every issue out of the library, which deletes its files. */
        fun clearData() {
            val library = AppContainer.getInstance().accountService
            for (item in library.itemsSnapshot) library.remove(item, true)
        }
    }

    /** Signs the reader out of the current service's account. */
    val userRepository = UserRepository()

    class UserRepository {
        /** Signs out the current service's account; the request runs off the main thread and its failure is logged. */
        fun signOut() {
            io.reactivex.Completable.fromAction(app.more.handlers.LogoutCallable(com.google.android.gms.internal.ads.kr_2.a()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({}, { timber.log.Timber.e(it) })
        }
    }
}
