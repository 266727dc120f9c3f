package app.settings.repository

import app.di2.AppContainer
import app.provider.UserSettings

/** The app's settings as the screens load them: the user's settings the container holds. */
class SettingsRepository(private val container: AppContainer) {
    fun getSettings(): UserSettings = container.getSettings()
}
