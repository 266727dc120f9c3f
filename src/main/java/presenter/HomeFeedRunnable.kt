package presenter

import com.evsanor.pressreader.android.flow.homefeed.HomeFeedFragment
import feed.ArticleFlowData
import feed.ArticleListModel

/**
 * Runs after each load of the home feed has laid out its rows: hands the feed's articles, in
 * row order, to the screen's presenter.
 */
class HomeFeedRunnable(private val fragment: HomeFeedFragment) : Runnable {

    override fun run() {
        val articles = fragment.adapter.items.flatMap { item ->
            when (val model = item.model) {
                is ArticleFlowData -> listOf(model.article)
                is ArticleListModel -> model.articles.map { it.article }
                else -> emptyList()
            }
        }
        fragment.viewModel.onFeedLoaded(articles)
    }
}
