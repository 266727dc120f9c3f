package feed

import app.feed3.BaseFeed
import io.reactivex.Observable

/**
 * An article source that stands for another one, which can be swapped (current): it loads,
 * resets and lists through the source it holds.
 */
class ArticleLoaderHolder(var current: BaseFeed) : BaseFeed(current.service) {

    override fun getType(): String = current.getType()

    override fun loadData(): Observable<List<FeedItemModel>> = current.loadData()

    override fun isEndReached(): Boolean = current.isEndReached()

    override fun reset() = current.reset()

    override fun getLoadedData(): List<FeedItemModel> = current.getLoadedData()

    override fun getLoadedArticles(): List<model.Article> = current.getLoadedArticles()
}
