package app.settings

import android.content.SharedPreferences

/**
 * The app's stored settings: the shared preferences named after the app's database, with the
 * production server address the settings start from. One instance serves the process; the
 * factory keeps it in instance.
 */
class SettingsStore(val productionUrl: String, val preferences: SharedPreferences) {
    companion object {
        @JvmField
        var instance: SettingsStore? = null
    }
}
