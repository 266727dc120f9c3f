package bookmarks

import com.evsanor.pressreader.android.flow.TextViewFeedFragment
import dialog.InfoDialog
import language.LanguageInfo

/**
 * The language the reader picked for the text view: the issue's own language (originalLanguage)
 * shows the original text again, any other asks the feed for the text in that language. The feed
 * is then loaded again, and the translation badge follows the result.
 */
class LanguageSelectListener(
    private val fragment: TextViewFeedFragment,
    private val originalLanguage: LanguageInfo.Entry
) : InfoDialog.Listener {

    override fun onLanguageSelected(language: LanguageInfo.Entry) {
        val feed = fragment.feedState
        feed.translationLanguage = if (language.code == originalLanguage.code) null else language.code
        fragment.reloadWithTask(Runnable { fragment.updateTranslationState(fragment.isEmptyState) })
    }
}
