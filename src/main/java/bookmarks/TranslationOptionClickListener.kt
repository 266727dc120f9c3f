package bookmarks

import android.view.View
import com.evsanor.pressreader.android.flow.TextViewFeedFragment
import language.LanguageInfo

/**
 * The translation badge of the text view, once its text is shown translated (into the given
 * language): a tap offers the languages again, with the way back to the original.
 */
class TranslationOptionClickListener(
    private val fragment: TextViewFeedFragment,
    private val language: LanguageInfo.Entry
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.showTranslationDialog()
    }
}
