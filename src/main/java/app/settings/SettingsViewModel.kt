package app.settings

import androidx.lifecycle.y0_2
import app.settings.repository.SettingsRepository

/**
 * Exposes settingsRepository to its users and declares no behaviour of its own.
 */
class SettingsViewModel(val settingsRepository: SettingsRepository) : y0_2()
