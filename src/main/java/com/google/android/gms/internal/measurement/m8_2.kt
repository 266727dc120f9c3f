package com.google.android.gms.internal.measurement

import android.content.SharedPreferences

/**
 * The app's own helper (R8 placed it in this package): stores one boolean setting (a "don't show
 * again" choice, the internal-memory choice, ...) in the given preferences.
 */
object m8_2 {
    @JvmStatic
    fun b(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
