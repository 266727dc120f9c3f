package aq

import com.google.gson.JsonElement
import tq.CommentsPresenter

/**
 * Reads the server's answer to a vote on a comment (articlecomments/VoteForPost): the comment's
 * positive and negative ratings and the reader's own rating, in that order, as the thread view
 * applies them to the comment. A rating the answer lacks reads as 0, and the reader's own rating
 * then is the vote just cast.
 */
class VoteResponseHandler(private val info: CommentsPresenter.VoteInfo) : (JsonElement) -> IntArray {
    override fun invoke(response: JsonElement): IntArray {
        val root = response.asJsonObject
        fun rating(name: String): Int? = root.get(name)?.takeUnless { it.isJsonNull }?.asInt
        return intArrayOf(rating("PositiveRating") ?: 0, rating("NegativeRating") ?: 0, rating("UserRating") ?: info.vote)
    }
}
