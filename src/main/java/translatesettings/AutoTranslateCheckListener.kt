package translatesettings

import android.widget.CompoundButton
import com.evsanor.pressreader.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment

/**
 * The auto-translate switch: keeps the choice ("auto_translation_in_settings", and the translation
 * manager's auto-translate flag the text view reads); the prompt switch is usable only while it is on.
 */
class AutoTranslateCheckListener(private val fragment: AutoTranslateSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.appConfiguration.userSettings.preferences.edit().putBoolean("auto_translation_in_settings", isChecked).apply()
        fragment.viewModel.appConfiguration.translationManager.preferences.setAutoTranslateEnabled(isChecked)
        fragment.binding.autoTranslatePromptTextView.isEnabled = isChecked
        fragment.binding.autoTranslatePromptCheckBox.isEnabled = isChecked
    }
}
