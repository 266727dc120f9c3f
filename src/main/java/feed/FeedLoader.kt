package feed

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * A feed read page by page from a JSON API: each page's "FeedItems" become feed rows (mapItem,
 * which each feed kind gives), the page's "Token" asks for the next one, and reachedEnd is set
 * once a page comes back empty.
 */
abstract class FeedLoader {
    @JvmField
    var reachedEnd: Boolean = false

    @JvmField
    var token: String? = null

    /** The row for one item of the answer, or null for an item this feed does not show. */
    abstract fun mapItem(item: JsonElement): FeedItemModel?

    /** The rows of a page, mapped off the caller's thread when subscribed. */
    fun parseItems(items: JsonArray, mapper: ItemMapper): Single<List<FeedItemModel>> =
        Single.fromCallable { items.mapNotNull { mapper.apply(it) } }

    /** Maps an answer's item to a row through its loader. */
    class ItemMapper(val loader: FeedLoader) : Function<JsonElement, FeedItemModel?> {
        override fun apply(item: JsonElement): FeedItemModel? = loader.mapItem(item)
    }
}
