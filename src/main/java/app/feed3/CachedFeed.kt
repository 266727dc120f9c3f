/*
 * Serves the items already held in loadedData as a complete feed with nothing more to load, and
 * swaps in updated articles by key.
 */
package app.feed3

import io.reactivex.Observable
import com.evsanor.pressreader.android.core.Service
import model.Article
import feed.ArticleFlowData
import feed.FeedItemModel
import java.util.ArrayList

class CachedFeed(service: Service?) : BaseFeed(service) {

    override fun getType(): String = ""

    override fun loadData(): Observable<List<FeedItemModel>> {
        return Observable.just(loadedData)
    }

    override fun isEndReached(): Boolean {
        return true
    }

    override fun reset() {

    }

    /**
     * Builds new lists instead of editing in place, so lists obtained earlier through getArticles
     * or getLoadedData keep the old articles.
     */
    override fun replaceArticle(article: Article) {
        loadedArticles = loadedArticles
            .mapTo(ArrayList<Article>()) { if (it.key == article.key) article else it }
        // Only article items are kept in the cached data.
        loadedData = loadedData.filterIsInstance<ArticleFlowData>()
            .mapTo(ArrayList<FeedItemModel>()) { if (it.article.key == article.key) ArticleFlowData(article) else it }
    }

}
