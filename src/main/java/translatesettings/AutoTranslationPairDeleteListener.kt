package translatesettings

import android.view.View
import android.view.ViewGroup
import app.provider.UserSettings
import com.evsanor.pressreader.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment

/** Forgets a saved language pair and takes its row out of the list. */
class AutoTranslationPairDeleteListener(
    private val fragment: AutoTranslateSettingsFragment,
    private val container: ViewGroup,
    private val row: View
) : (UserSettings.AutoTranslationPair) -> Unit {
    override fun invoke(pair: UserSettings.AutoTranslationPair) {
        fragment.viewModel.appConfiguration.userSettings.removeAutoTranslationLanguagePair(pair)
        container.removeView(row)
    }
}
