/*
 * Pages are fetched by offset. Each answer's item count advances offset, and a page shorter than
 * ArticleLoader.PAGE_SIZE marks the end. A profile with no id gives one empty page and ends at
 * once.
 */
package app.feed3

import app.profile.UserProfile
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import feed.FeedItemModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder

/**
 * The articles a user profile posted, read from the content server a page at a time.
 */
class ProfileFeed(service: Service?, val profile: UserProfile) : BaseFeed(service) {

    private var offset = 0
    private var endReached = false

    override fun getType(): String = "profile"

    override fun loadData(): Observable<List<FeedItemModel>> {
        val id = profile.profileId
        if (id.isNullOrEmpty()) {
            endReached = true
            return Observable.just(ArrayList())
        }
        val request = ApiRequest(service, "profiles/" + URLEncoder.encode(id, "UTF-8") + "/items")
        // With PAGE_SIZE 20, pages start at offsets 0, 20, 40; a page of 13 items moves offset to
        // 33 and ends the feed.
        request.addQueryParam("offset", offset.toString())
        request.addQueryParam("limit", ArticleLoader.PAGE_SIZE.toString())
        return request.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .flatMap { json ->
                val items = ArticleLoader.itemsOf(json)
                offset += items.size()
                // An empty page also ends it and yields an empty list without parsing.
                endReached = items.size() < ArticleLoader.PAGE_SIZE
                @Suppress("UNCHECKED_CAST")
                if (items.size() == 0) Single.just(emptyList())
                else parseArticles(items, createParams()) as Single<List<FeedItemModel>>
            }
            .toObservable()
    }

    override fun isEndReached(): Boolean = endReached

    /**
     * Both fields go back together, or a reset feed would start mid-list or stay ended.
     */
    override fun reset() {
        offset = 0
        endReached = false
    }
}
