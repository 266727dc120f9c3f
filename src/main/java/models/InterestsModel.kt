package models

import feed.FeedItemModel
import interests.Interest

/**
 * The home feed's interests carousel row (view type 25, shown by InterestsCarouselViewHolder).
 * There is one such row in a feed, so its key is fixed; it carries the interests the carousel shows.
 */
class InterestsModel(@JvmField val interests: List<Interest>) : FeedItemModel {

    override fun getKey(): String = "interests"

    override fun getItemId(): Long = getKey().hashCode().toLong()

    override fun getType(): Int = 25
}
