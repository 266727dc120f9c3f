package social

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the social info just loaded for an article (vote, likes, dislikes) under its id, for this
 * process. kind tells apart the call sites (1: the article tools popup).
 */
class SocialCacheUpdater(private val kind: Int, private val articleId: String?) : io.reactivex.functions.Consumer<IntArray> {
    override fun accept(counts: IntArray) {
        if (articleId != null) {
            cache[articleId] = counts
        }
    }

    companion object {
        private val cache = ConcurrentHashMap<String, IntArray>()

        /** The social info last loaded for articleId, or null when none was. */
        @JvmStatic
        fun get(articleId: String): IntArray? = cache[articleId]
    }
}
