package feed

import app.feed3.BaseFeed
import io.reactivex.Observable

/** The article source of a pager opened without one: it has no articles and loads none. */
object EmptyArticleLoader : BaseFeed(null) {

    override fun getType(): String = ""

    override fun loadData(): Observable<List<FeedItemModel>> = Observable.just(ArrayList())

    override fun isEndReached(): Boolean = true

    override fun reset() {
        loadedData.clear()
        loadedArticles.clear()
    }
}
