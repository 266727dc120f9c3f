/*
 * A lifecycle ViewModel that only exposes its SettingsRepository as a public property.
 */
package app.settings

import androidx.lifecycle.ViewModel
import app.settings.repository.SettingsRepository

class SettingsViewModel(val settingsRepository: SettingsRepository) : ViewModel()
