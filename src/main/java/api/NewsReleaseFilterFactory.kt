package api

import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.android.gms.internal.ads.kr_2
import com.google.gson.JsonElement
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The home feed calls of the content server, made through the active service. A home feed is
 * read in pages around tokens: each answer is {"meta": {"firstToken", "lastToken"}, "items": [...]},
 * and its tokens are where the next page before or after it starts.
 */
object NewsReleaseFilterFactory {

    /**
     * A page of the feed named feedKey: count items after the token (direction 1) or before it
     * (other directions). An empty token starts at the newest items; refresh asks for the page
     * anew rather than from the server's cache.
     */
    @JvmStatic
    fun fetchHomeFeed(direction: Int, count: Int, token: String?, feedKey: String?, refresh: Boolean): Single<JsonElement> {
        val request = ApiRequest(kr_2.a(), "homefeed/")
        if (!feedKey.isNullOrEmpty()) {
            request.addQueryParam("key", feedKey)
        }
        request.addQueryParam("direction", direction.toString())
        request.addQueryParam("count", count.toString())
        if (!token.isNullOrEmpty()) {
            request.addQueryParam("token", token)
        }
        if (refresh) {
            request.addQueryParam("refresh", "true")
        }
        return request.get()
    }

    /** Tells the server the reader has seen the home feed up to the item with this token. */
    @JvmStatic
    fun updateTimestamps(token: String): Completable {
        val request = ApiRequest(kr_2.a(), "homefeed/timestamps")
        request.addQueryParam("token", token)
        request.method = "POST"
        return request.toUnitObservable()
    }
}
