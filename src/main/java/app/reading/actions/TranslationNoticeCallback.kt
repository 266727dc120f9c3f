package app.reading.actions

import alerts.AlertHelper
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsController

/**
 * The buttons of the notice shown after a translation was picked in an article's details: the
 * picked language keeps the translation shown, the kept one shows the article as it was written.
 */
class TranslationNoticeCallback(private val owner: ArticleDetailsController) : AlertHelper.Callback {
    override fun onPrimary() {
    }

    override fun onSecondary() {
        owner.viewProvider()?.translate(null)
    }
}
