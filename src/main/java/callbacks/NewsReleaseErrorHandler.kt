package callbacks

import app.feed3.BaseFeed
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import feed.FeedItemModel
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * kind 3: a page answer of a category feed (target): its items (the answer itself when it is an
 * array, else its "items") go through the feed's parseArticles; a page without items gives no rows.
 */
class NewsReleaseErrorHandler(private val kind: Int, private val target: Any) :
    io.reactivex.functions.Function<JsonElement, SingleSource<List<FeedItemModel>>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(json: JsonElement): SingleSource<List<FeedItemModel>> {
        val feed = target as BaseFeed
        val items: JsonArray = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.get("items")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("items")
            else -> JsonArray()
        }
        if (items.size() == 0) {
            return Single.just(emptyList())
        }
        return feed.parseArticles(items, feed.createParams()) as Single<List<FeedItemModel>>
    }
}
