package app.search3

import android.content.Context
import app.di2.AppContainer
import app.settings.AppSettings

/**
 * Returns the reader's catalog settings (local countries) untyped, read from the app's
 * preferences; the caller casts it to AppSettings.
 */
object AppSettingsProvider : () -> Any? {
    override fun invoke(): Any? = AppSettings(
        AppContainer.instance.appContext.getSharedPreferences(AppSettings.PREFERENCES, Context.MODE_PRIVATE)
    )
}
