package translatesettings

import androidx.lifecycle.ViewModel
import app.di2.AppContainer

/** The auto-translate settings' model: the app's settings the screen reads and writes. */
class AutoTranslateViewModel(val appConfiguration: AppContainer) : ViewModel()
