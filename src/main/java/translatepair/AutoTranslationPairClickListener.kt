package translatepair

import android.view.View
import app.provider.UserSettings

/** The delete button of a saved language pair's row. */
class AutoTranslationPairClickListener(
    private val pair: UserSettings.AutoTranslationPair,
    private val onDelete: (UserSettings.AutoTranslationPair) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onDelete(pair)
    }
}
