package hub

import androidx.lifecycle.ViewModel
import app.provider.AppConfiguration

/**
 * The publications hub's settings model, made by the app graph's view model factory
 * (app.publications.SettingsViewModelFactory) from the app's configuration, which the hub's
 * settings are read from.
 */
class SettingsViewModel(val appConfiguration: AppConfiguration) : ViewModel()
