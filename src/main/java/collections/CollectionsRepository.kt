package collections

import app.api.CollectionsApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonElement
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * The user's collections on the server: all of them, and those an article is in. When each kind
 * was last loaded is kept for this process under a cache key ("collections_cache" for all).
 */
class CollectionsRepository {

    /** All the user's collections on service (an empty list when the request fails). */
    @Suppress("UNCHECKED_CAST")
    fun loadCollections(service: Service): Single<JsonElement> =
        (CollectionsApi.getCollections(service) as Single<JsonElement>)
            .doOnSuccess { loadedAt[COLLECTIONS_CACHE] = System.currentTimeMillis() }

    /** The collections the article articleId is in (the same path removeArticleFromCollections deletes from). */
    fun loadArticleCollections(service: Service, articleId: String?): Single<JsonElement> =
        ApiRequest(service, "v1/articles/$articleId/collections/").apply { requiresAuth = true }.execute()

    /** loadArticleCollections, under the name the collections' reload calls (DelegatingRunnable). */
    fun createCategory(service: Service, articleId: String?): Single<JsonElement> = loadArticleCollections(service, articleId)

    /** A collection was created or changed: the cached list is loaded anew next time. */
    fun expire() {
        loadedAt.remove(COLLECTIONS_CACHE)
    }

    companion object {
        const val COLLECTIONS_CACHE = "collections_cache"

        private val loadedAt = ConcurrentHashMap<String, Long>()

        /** True when what is cached under key was loaded more than maxAgeMillis ago, or never. */
        @JvmStatic
        fun isCacheExpired(maxAgeMillis: Long, key: String): Boolean {
            val time = loadedAt[key] ?: return true
            return System.currentTimeMillis() - time > maxAgeMillis
        }
    }
}
