package callbacks

import app.feed3.CategoryFeed
import feed.FeedItemModel
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * kind 2: the rows a category feed (target) got. Replayed rows (the feed's own loaded list) go on
 * as they are; a fetched page moves pageOffset past its rows and ends the feed (endReached) when
 * it is short or the section's size is reached.
 */
class ConfigChangeReceiver(private val kind: Int, private val target: Any) :
    io.reactivex.functions.Function<List<FeedItemModel>, SingleSource<List<FeedItemModel>>> {
    override fun apply(list: List<FeedItemModel>): SingleSource<List<FeedItemModel>> {
        val feed = target as CategoryFeed
        if (list !== feed.loadedData) {
            feed.pageOffset += list.size
            val sectionSize = feed.sectionSize
            feed.endReached = list.size < feed.pageSize || (sectionSize != null && feed.pageOffset >= sectionSize)
        }
        return Single.just(list)
    }
}
