package app.prefs

import app.di2.AppContainer

/** Values kept per user (e.g. an account's user info, under Service.userKey) in the user's settings. */
object UserPrefs {
    /** Stores value under key; null removes it. */
    @JvmStatic
    fun store(key: String, value: String?) {
        val editor = AppContainer.getInstance().getSettings().preferences.edit()
        if (value == null) editor.remove(key) else editor.putString(key, value)
        editor.apply()
    }
}
