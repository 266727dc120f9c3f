package feed

import app.feed3.BaseFeed
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Observable
import model.Article

/**
 * A fixed article source: the articles and rows it is given (a snapshot of another source) and
 * nothing more; loading adds nothing and it is always at its end.
 */
class StaticArticleLoader(service: Service?) : BaseFeed(service) {

    @get:JvmName("articleList")
    var articles: List<Article>
        get() = loadedArticles
        set(value) {
            loadedArticles = ArrayList(value)
        }

    override fun getType(): String = ""

    override fun loadData(): Observable<List<FeedItemModel>> = Observable.just(ArrayList())

    override fun isEndReached(): Boolean = true

    /** The snapshot is kept: there is nothing to load it again from. */
    override fun reset() {
    }
}
