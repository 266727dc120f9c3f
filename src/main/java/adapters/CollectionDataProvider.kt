/*
 * With no selection, every call goes to ArticleLoader. Otherwise one unpaged load fetches each
 * ticked collection in turn and merges the items, dropping repeated ids. It parses the merged
 * array on the computation scheduler, then reports the end, until reset clears the flag.
 */
package adapters

import app.feed3.ArticleLoader
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.flow.BookmarksFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonArray
import feed.FeedItemModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder

/**
 * The bookmarks screen's feed: the articles of its collection, or, once the reader ticked
 * collections in the collections dialog ([selection]), the articles of those (each once).
 */
class CollectionDataProvider(service: Service?, collection: Collection) :
    ArticleLoader(service, BookmarksFragment.KEY_BOOKMARKS, collection, true, false) {

    /** The ids of the ticked collections; none: the screen's own collection. */
    var selection: Set<String> = emptySet()

    /**
     * Set as a selection load starts, so isEndReached stops further loads; reset clears it.
     */
    private var selectionLoaded = false

    override fun isPaged(): Boolean = false

    override fun loadData(): Observable<List<FeedItemModel>> {
        if (selection.isEmpty()) return super.loadData()
        selectionLoaded = true
        // Each id is URL-encoded and each request needs auth.
        val requests = selection.map { ApiRequest(service, "collections/" + URLEncoder.encode(it, "UTF-8") + "/items").apply { requiresAuth = true }.get() }
        // concat runs the requests one after another, so merged items keep collection order.
        return Single.concat(requests)
            .reduce(JsonArray()) { all, json ->
                val ids = all.map { idOf(it) }.toHashSet()
                ArticleLoader.itemsOf(json).forEach { if (ids.add(idOf(it))) all.add(it) }
                all
            }
            .observeOn(Schedulers.computation())
            .flatMap {
                @Suppress("UNCHECKED_CAST")
                parseArticles(it, createParams()) as Single<List<FeedItemModel>>
            }
            .toObservable()
    }

    /**
     * Reads "id", falling back to "Id". An item with neither gives null, so only the first such
     * item survives the merge.
     */
    private fun idOf(item: com.google.gson.JsonElement): String? =
        (item.asJsonObject.get("id") ?: item.asJsonObject.get("Id"))?.asString

    override fun isEndReached(): Boolean = if (selection.isEmpty()) super.isEndReached() else selectionLoaded

    override fun reset() {
        super.reset()
        selectionLoaded = false
    }
}
