/*
 * When run, reopens the article in the chosen language using the router's current reading mode.
 * LanguageSelectListener passes it to showDownloadedArticle.
 */
package flow

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import model.Article
import translation.Translations

class LanguageRetryRunnable(
    private val router: FlowRouterFragment,
    private val article: Article,
    private val lang: Translations.Translation
) : Runnable {

    override fun run() {
        router.run {
            openArticleView(null, article, lang, currentMode, false)
        }
    }
}
