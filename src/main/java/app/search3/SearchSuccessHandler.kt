/*
 * Turns a page of feed items into an article search result, once they are loaded.
 */
package app.search3

import app.dialogs.Resource
import feed.FeedItemModel
import app.search2.ArticleSearchParams
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

class SearchSuccessHandler(private val owner: PublicationsSearchViewModel, private val expectedResult: Resource.Loading<ArticlesSearchResult>?, private val resources: ArticleSearchParams) : Function1<List<FeedItemModel>, Unit> {
    override fun invoke(t: List<FeedItemModel>) {
        val feedModels = mutableListOf<FeedItemModel>()
        // appendPage fills the new empty list from t, so the published result holds only what
        // appendPage puts there.
        owner.appendPage(feedModels, t)

        // The result is published only if the live data still equals this search's Loading value.
        // A stale response from an earlier search is dropped.
        if (owner.articlesLiveData.getValue() == expectedResult) {
            owner.articlesLiveData.setValue(Resource.Success(ArticlesSearchResult(feedModels, 0, resources.term.text), false))
        }
    }
}
