/*
 * Saves the prompt switch's state under "can_offer_auto_translation" in the user settings'
 * preferences each time it changes.
 */
package translatesettings

import android.widget.CompoundButton
import com.evsanor.pressreader.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment

/** The switch that lets the reader be offered automatic translation ("can_offer_auto_translation"). */
class AutoTranslatePromptCheckListener(private val fragment: AutoTranslateSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // No views change here; AutoTranslateCheckListener enables or disables this switch.
        fragment.viewModel.appConfiguration.userSettings.preferences.edit().putBoolean("can_offer_auto_translation", isChecked).apply()
    }
}
