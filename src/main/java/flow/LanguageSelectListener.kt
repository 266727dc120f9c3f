/*
 * Sends a language picked in the picker either to the article view or to the visible fragment.
 * When an article is given and the top fragment is a FlowFragment, the article reopens in that
 * language. In text view mode, if the tracker agrees, the translation held in the shared reference
 * is shown as downloaded instead, with a runnable that reopens the article. In all other cases the
 * top fragment takes the language itself, and in text view mode the tracker may also cause the
 * referenced translation to be shown.
 */
package flow

import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import app.reading.actions.ReadingSection
import app.reading.actions.TranslationSource
import model.Article
import kotlin.jvm.internal.Ref
import tracking.TranslationScreen
import translate.LanguagePicker
import translation.Translations

class LanguageSelectListener(private val router: FlowRouterFragment, private val target: Article?, private val originalRef: Ref.ObjectRef<Translations.Translation?>) : LanguagePicker.Callback {

    override fun onLanguageSelected(lang: Translations.Translation) {
        router.run {
            var c = originalRef
            // Falls back to the main activity's router when this router shows no fragment
            val listeningFragment = (topBaseFragment
                ?: activityAsMain?.routerFragment?.topBaseFragment) as? TranslationSource ?: return
            var d = viewModel.translation.tracker
            if (target != null && listeningFragment is FlowFragment) {
                // shouldTrack gets the referenced translation, the new one and the screen, and
                // chooses between the downloaded view and opening the article directly. If the
                // reference holds null, this branch shows nothing.
                if (currentMode == ReadingSection.TextView && d.shouldTrack(c.element, lang, TranslationScreen.TEXT_VIEW)) {
                    c.element?.let {
                        showDownloadedArticle(
                            it,
                            lang, LanguageRetryRunnable(this, target, lang)
                        )
                    }
                } else {
                    openArticleView(null, target, lang, currentMode, false)
                }
            } else {
                listeningFragment.onLanguageSelected(lang)
                // Here the article-details screen is passed, and a null reference shows nothing.
                if (currentMode == ReadingSection.TextView && d.shouldTrack(c.element, lang, TranslationScreen.ARTICLE_DETAILS)) {
                    c.element?.let {
                        showDownloadedArticle(it, lang, null)
                    }
                }
            }
        }
    }
}
