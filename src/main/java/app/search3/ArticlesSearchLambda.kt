/*
 * Success callback for one page of article results. If its request is still current, it merges the
 * fetched articles with the view model's pending items, hands them to appendPage with the combined
 * list, and publishes a Success.
 */
package app.search3

import app.dialogs.Resource
import feed.FeedItemModel
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

class ArticlesSearchLambda(
    val owner: PublicationsSearchViewModel,
    val request: Resource.Loading<ArticlesSearchResult>,
    val articles: List<FeedItemModel>
) : (List<FeedItemModel>) -> Unit {
    override fun invoke(combinedArticles: List<FeedItemModel>) {
        // Results of a search that is no longer the current one are ignored
        if (owner.articlesLiveData.getValue() != request) return
        // The fetched articles come first, then owner.pendingItems.
        val pageItems = mutableListOf<FeedItemModel>().apply {
            addAll(articles)
            addAll(owner.pendingItems)
        }
        owner.appendPage(pageItems, combinedArticles)
        // The count is articles.size and leaves out pending items: 10 fetched plus 3 pending give
        // a 13-item list with a count of 10.
        owner.articlesLiveData.setValue(
            Resource.Success(
                ArticlesSearchResult(
                    pageItems,
                    articles.size,
                    owner.searchArticleParams.q.b()
                ),
                false
            )
        )
    }
}
