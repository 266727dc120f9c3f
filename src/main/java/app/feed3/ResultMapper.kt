package app.feed3

import feed.ArticleFlowData
import feed.FeedItemModel

/**
 * The prepared page is added to the feed's loaded rows (and its articles to the loaded articles)
 * when append is set; the page goes on to the caller.
 */
class ResultMapper(private val feed: BaseFeed, private val append: Boolean) :
    io.reactivex.functions.Function<List<FeedItemModel>, List<FeedItemModel>> {
    override fun apply(list: List<FeedItemModel>): List<FeedItemModel> {
        if (append) {
            feed.addData(list)
            list.forEach { item -> (item as? ArticleFlowData)?.article?.let { feed.loadedArticles.add(it) } }
            feed.notifyArticlesChanged()
        }
        return list
    }
}
