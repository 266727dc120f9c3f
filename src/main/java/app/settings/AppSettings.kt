package app.settings

import android.content.SharedPreferences
import java.util.Locale

/**
 * The reader's own catalog settings: the countries it counts as local (their publications are
 * promoted in the top lists). Read from the preferences; the device's country until one is chosen.
 * apply() writes them back.
 */
open class AppSettings(private val preferences: SharedPreferences?) {

    /** The local countries by ISO code; `countries` is the name the catalog cache reads. */
    class Location(val countryCodes: List<String>) {
        val countries: List<String>
            get() = countryCodes
    }

    var location: Location? = read()

    /** The local countries (location) under the catalog cache's name. */
    val locals: Location?
        get() = location

    private fun read(): Location? {
        val stored = preferences?.getString(KEY_COUNTRIES, null)
        val codes = if (stored != null) {
            stored.split(",").filter { it.isNotEmpty() }
        } else {
            listOfNotNull(Locale.getDefault().country.takeIf { it.isNotEmpty() })
        }
        return if (codes.isEmpty()) null else Location(codes)
    }

    /** Writes the settings to the preferences. */
    fun apply() {
        preferences?.edit()?.putString(KEY_COUNTRIES, location?.countryCodes?.joinToString(",") ?: "")?.apply()
    }

    companion object {
        const val PREFERENCES = "app_settings"
        const val KEY_COUNTRIES = "local_countries"
    }
}
