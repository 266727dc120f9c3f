package articleui

import com.evsanor.pressreader.android.flow.articles.ArticleFlowController
import ui.FeedArticlesListener

/**
 * Listens to the article source of the pager: when the source's articles change, the source
 * dispatches them to the pager's controller, which publishes them (and the article's place among
 * them) to the pager.
 */
class LoaderUpdateListener(controller: ArticleFlowController) : FeedArticlesListener(controller)
