package api

import com.google.gson.JsonElement

/**
 * Reads an article's social info (the "social/get" answer): the reader's own vote and the like and
 * dislike counts, in that order, the fields an article carries as Vote, LikeItVotes and HateItVotes.
 * A missing count reads as 0.
 */
class SocialResponseParser : io.reactivex.functions.Function<JsonElement, IntArray> {
    override fun apply(response: JsonElement): IntArray {
        val root = response.asJsonObject
        val counts = IntArray(3)
        counts[0] = root.get("Vote")?.takeUnless { it.isJsonNull }?.asInt ?: 0
        counts[1] = root.get("LikeItVotes")?.takeUnless { it.isJsonNull }?.asInt ?: 0
        counts[2] = root.get("HateItVotes")?.takeUnless { it.isJsonNull }?.asInt ?: 0
        return counts
    }
}
