package app.search3

import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import feed.FeedItemModel
import io.reactivex.functions.Consumer

/**
 * The next page of an article search arrived: appended to the articles shown (items) as
 * ArticlesSearchLambda does, unless another search replaced the Loading state (loading) meanwhile.
 */
class MoreArticlesLoaded(
    private val repository: PublicationsSearchViewModel,
    private val loading: Resource.Loading<ArticlesSearchResult>?,
    private val items: List<FeedItemModel>
) : Consumer<Any?> {
    override fun accept(page: Any?) {
        val request = loading ?: return
        @Suppress("UNCHECKED_CAST")
        ArticlesSearchLambda(repository, request, items)(page as List<FeedItemModel>)
    }
}
