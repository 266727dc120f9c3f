package app.feed3

import com.evsanor.pressreader.android.core.Service
import feed.ArticleFlowData
import feed.FeedItemModel
import io.reactivex.Observable
import model.Article

/**
 * The feed of a "similar articles" screen: the article it was opened for, then the articles shown
 * with it (its related articles). It is one page: loaded once until reset.
 */
class DataProvider(service: Service?) : BaseFeed(service) {

    var article: Article? = null

    private var loaded = false

    override fun getType(): String = "similar"

    override fun loadData(): Observable<List<FeedItemModel>> {
        loaded = true
        val items = ArrayList<FeedItemModel>()
        article?.let { source ->
            items.add(ArticleFlowData(source))
            source.relatedArticles?.forEach { items.add(ArticleFlowData(it)) }
        }
        return Observable.just(items)
    }

    override fun isEndReached(): Boolean = loaded

    override fun reset() {
        loaded = false
        loadedData.clear()
        loadedArticles.clear()
    }
}
