package common

import app.feed3.SearchFeed
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import feed.FeedItemModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Turns one page of a feed's server answer into its rows. Variant 1 (the only one callers use)
 * reads an article search answer for a SearchFeed: its "items" go through the feed's
 * parseArticles, its "continuationToken" becomes the feed's next page, and a page without items or
 * without a token ends the feed.
 */
class FeedFunction(private val kind: Int, private val target: Any) :
    Function<JsonElement, ObservableSource<List<FeedItemModel>>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(json: JsonElement): ObservableSource<List<FeedItemModel>> {
        val feed = target as SearchFeed
        val answer = json.asJsonObject
        val items = answer["items"]?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        val token = answer["continuationToken"]?.takeIf { !it.isJsonNull }
        if (token != null) {
            feed.page = token.asInt
        }
        feed.endReached = items.size() == 0 || token == null
        if (items.size() == 0) {
            return Observable.just(emptyList())
        }
        return (feed.parseArticles(items, feed.createParams()) as Single<List<FeedItemModel>>).toObservable()
    }
}
