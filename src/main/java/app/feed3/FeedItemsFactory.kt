package app.feed3

import com.google.android.gms.internal.ads.lr_2
import com.google.gson.JsonArray
import feed.FeedItemModel
import java.util.concurrent.Callable

/**
 * The rows of a feed page whose items all carry their data: each item read by the feed item
 * parser; items it does not know give no row.
 */
class FeedItemsFactory(private val feed: BaseFeed, private val data: JsonArray) : Callable<List<FeedItemModel>> {
    override fun call(): List<FeedItemModel> {
        val items = ArrayList<FeedItemModel>(data.size())
        for (element in data) {
            try {
                lr_2.a(element.asJsonObject, false)?.let(items::add)
            } catch (e: Exception) {
                // One bad item is logged and skipped; the rest of the page is kept.
                timber.log.Timber.e(e)
            }
        }
        return items
    }
}
