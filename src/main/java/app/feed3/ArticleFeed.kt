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
 * The articles shown around one article (the server's feed keyed by the article's id), read in
 * one page: the first answer ends it.
 */
class ArticleFeed(service: Service?, val articleId: String?) : HomeFeedBase(service) {

    /** Lays out the feed's article previews (set by the component). */
    lateinit var feedLayoutManager: ArticlePreviewLayoutManager

    override fun getType(): String = "article"

    override fun loadData(): Observable<List<FeedItemModel>> =
        NewsReleaseFilterFactory.fetchHomeFeed(1, PAGE_SIZE, null, articleId, false)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .flatMap { json ->
                val items = json.asJsonObject.get("items")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
                endReached = true
                @Suppress("UNCHECKED_CAST")
                if (items.size() == 0) Single.just(emptyList())
                else parseArticles(items, createParams()) as Single<List<FeedItemModel>>
            }
            .toObservable()

    override fun createParams(): java.util.HashMap<String, String> = HomeFeedParams().apply {
        articleId?.let { put("article", it) }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
