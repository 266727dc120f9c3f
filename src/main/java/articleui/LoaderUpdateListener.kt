package articleui

import app.feed3.BaseFeed
import com.evsanor.pressreader.android.flow.articles.ArticleFlowController
import com.evsanor.pressreader.android.flow.articles.ArticleFlowState
import model.Article

/**
 * Listens to the article source of the pager: when the source's articles change, the pager's
 * controller publishes them (and the article's place among them) to the pager.
 */
class LoaderUpdateListener(private val controller: ArticleFlowController) : BaseFeed.Listener {

    fun onArticlesChanged(articles: List<Article>) {
        if (controller.isArticleInitialized) {
            val id = controller.article.id
            controller.defaultIndex = articles.indexOfFirst { it.id == id }
        }
        controller.setState(ArticleFlowState.Loaded(ArrayList(articles)))
    }
}
