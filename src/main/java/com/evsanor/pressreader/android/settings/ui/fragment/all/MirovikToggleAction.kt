/*
 * Handles a change of the hotspot toggle by saving a value through the fragment's view model and,
 * on the enabling path, calling the mirovik controller with the activity, the code 22001 and a
 * result callback.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.all

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settingsbinding.SectionHotspotBinding
import settingsmodel.HotzoneResultCallback
import settingsmodel.HotzoneSettingUpdate

/**
 * Stores the negated toggle value in the background, then, only when enabling, hands off to the
 * mirovik controller.
 */
class MirovikToggleAction(private val binding: SectionHotspotBinding, private val fragment: SettingsAllFragment) : Function1<Boolean, Unit> {
    override fun invoke(isMirovikEnabled: Boolean) {
        with(fragment) {
            val viewModel = getViewModel()
            // The save runs in viewModelScope on Dispatchers.IO, so it does not block the main
            // thread and is cancelled along with the view model.
            viewModel.viewModelScope.launch(Dispatchers.IO, block = HotzoneSettingUpdate(viewModel, !isMirovikEnabled, null))

            if (isMirovikEnabled) {
                // The callback gets this action's binding and fragment, so the controller's result
                // is reported back to the same section.
                mirovikController.updateMirovikSetting(
                    activity, 22001,
                    HotzoneResultCallback(0, this@MirovikToggleAction.binding, this@MirovikToggleAction.fragment)
                )
            }
        }
    }
}
