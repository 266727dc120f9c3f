package settingsmodel

import kotlinx.coroutines.CoroutineScope
import viewmodel.SettingsViewModel
import kotlin.coroutines.Continuation

/** Stores the settings' hotspot switch (disabled: hotspots off) through the view model. */
class HotzoneSettingUpdate(
    private val viewModel: SettingsViewModel,
    private val disabled: Boolean,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.applyHotspotDisabled(disabled)
    }
}
