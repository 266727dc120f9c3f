package articleui

import app.di2.AppContainer
import com.evsanor.pressreader.android.flow.articles.ArticleFlowController
import io.reactivex.functions.Action

/**
 * Runs when the article pager has shown its article for a while (ArticleFragment's 20-second
 * timer): the article counts as read, and the controller as past its first showing, so no
 * further timer is started for it.
 */
class DelayedReadAction(private val controller: ArticleFlowController) : Action {
    override fun run() {
        controller.isInitialized = true
        if (controller.isArticleInitialized) {
            AppContainer.getInstance().accountManagerProvider?.get()?.trackRead(controller.article)
        }
    }
}
