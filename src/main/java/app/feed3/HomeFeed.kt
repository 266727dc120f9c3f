package app.feed3

import api.NewsReleaseFilterFactory
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonArray
import feed.FeedItemModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import preview.ArticlePreviewLayoutManager

/**
 * The home feed of a service read forward page by page: offset holds the token of the next page
 * (the answer's meta.lastToken); a page without items, or without a next token, ends it.
 */
open class HomeFeed(service: Service?, private val feedKey: String? = null) : HomeFeedBase(service) {

    /** Lays out the feed's article previews (set by the component). */
    lateinit var feedLayoutManager: ArticlePreviewLayoutManager

    override fun getType(): String = "topnews"

    override fun loadData(): Observable<List<FeedItemModel>> {
        val token = offset.takeIf { it != "0" }
        return NewsReleaseFilterFactory.fetchHomeFeed(1, PAGE_SIZE, token, feedKey, false)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .flatMap { json ->
                val answer = json.asJsonObject
                val items = answer.get("items")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
                val next = answer.getAsJsonObject("meta")?.get("lastToken")?.takeIf { !it.isJsonNull }?.asString
                // Set once no further page can come.
                endReached = items.size() == 0 || next == null || next == offset
                if (next != null) {
                    offset = next
                }
                @Suppress("UNCHECKED_CAST")
                if (items.size() == 0) Single.just(emptyList())
                else parseArticles(items, createParams()) as Single<List<FeedItemModel>>
            }
            .toObservable()
    }

    override fun createParams(): java.util.HashMap<String, String> = HomeFeedParams().apply {
        put("comment", "LatestByAll")
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
