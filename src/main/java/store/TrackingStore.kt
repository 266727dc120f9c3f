package store

import android.content.Context
import android.content.SharedPreferences

/**
 * The shared store of the reader's event tracker: what it has to keep between runs (visitor id,
 * counters), in its own preferences file. App creates the one instance before it registers the
 * tracker.
 */
class TrackingStore(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    companion object {
        private const val PREFS_NAME = "tracking_store"

        @JvmStatic
        var instance: TrackingStore? = null
    }
}
