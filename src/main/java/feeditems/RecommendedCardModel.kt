package feeditems

import feed.FeedItemModel

/**
 * The recommendations card of the home feed (view type 14), shown in place of recommended
 * articles: status tells why there are none yet.
 */
class RecommendedCardModel(@JvmField val status: Status) : FeedItemModel {

    enum class Status {
        /** The reader has chosen no interests: the card asks to choose some. */
        NO_INTERESTS,
        /** Too few interests for recommendations: the card offers to add more. */
        FEW_INTERESTS,
        /** The interests gave no articles: the card asks to choose others. */
        NO_RECOMMENDATIONS
    }

    override fun getKey(): String? = null

    override fun getItemId(): Long = (14L shl 8) + status.ordinal

    override fun getType(): Int = 14
}
