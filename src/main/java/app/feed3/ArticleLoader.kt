package app.feed3

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonArray
import feed.FeedItemModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder

/**
 * The articles of one of the reader's collections (bookmarks), read from the content server
 * through the service, a page at a time (or all at once when the feed is not paged). key names
 * the feed the collection is shown in; primary and secondary are the feed's place among the
 * collection feeds of its screen (the first one, a later one).
 */
open class ArticleLoader @JvmOverloads constructor(
    service: Service?,
    val key: String?,
    val collection: Collection?,
    val primary: Boolean = true,
    val secondary: Boolean = false
) : BaseFeed(service) {

    /** The number of items read so far; the next page starts there. */
    private var offset = 0
    private var endReached = false

    /** True when the collection is read page by page as the reader scrolls. */
    open fun isPaged(): Boolean = true

    override fun getType(): String = "collection"

    override fun loadData(): Observable<List<FeedItemModel>> {
        val id = collection?.id
        if (id == null) {
            endReached = true
            return Observable.just(ArrayList())
        }
        val request = ApiRequest(service, "collections/" + URLEncoder.encode(id, "UTF-8") + "/items")
        request.requiresAuth = true // the account's collection: the call names it
        if (isPaged()) {
            request.addQueryParam("offset", offset.toString())
            request.addQueryParam("limit", PAGE_SIZE.toString())
        }
        return request.get()
            .observeOn(Schedulers.computation())
            .flatMap { json ->
                val items = ArticleLoader.itemsOf(json)
                offset += items.size()
                endReached = !isPaged() || items.size() < PAGE_SIZE
                @Suppress("UNCHECKED_CAST")
                parseArticles(items, createParams()) as Single<List<FeedItemModel>>
            }
            .toObservable()
    }

    override fun isEndReached(): Boolean = endReached

    override fun reset() {
        offset = 0
        endReached = false
    }

    companion object {
        /** How many items a page of a collection holds. */
        const val PAGE_SIZE = 20

        /** The items of a page: the answer itself when it is an array, else its "items" array (none without). */
        @JvmStatic
        fun itemsOf(json: com.google.gson.JsonElement): JsonArray = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.has("items") -> json.asJsonObject.getAsJsonArray("items")
            else -> JsonArray()
        }
    }
}
