package app.feed3

import feed.FeedItemModel
import io.reactivex.Observable

/**
 * A feed shown under a key (e.g. "homefeed_<service id>"): it loads through the wrapped feed and
 * holds the rows and articles it gives.
 */
class KeyedFeed(val feed: BaseFeed, val key: String) : BaseFeed(feed.service) {

    override fun getType(): String = feed.getType()

    override fun loadData(): Observable<List<FeedItemModel>> = feed.loadData()

    override fun isEndReached(): Boolean = feed.isEndReached()

    /** Back to the first page: the rows held so far go. */
    override fun reset() {
        loadedData.clear()
        feed.reset()
    }

    override fun createParams(): java.util.HashMap<String, String> = feed.createParams()

    override fun setService(service: com.evsanor.pressreader.android.core.Service?) {
        super.setService(service)
        feed.setService(service)
    }
}
