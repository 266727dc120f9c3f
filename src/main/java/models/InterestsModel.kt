package models

import feed.FeedItemModel

/**
 * The home feed's interests carousel row (view type 25, shown by InterestsCarouselViewHolder).
 * There is one such row in a feed, so its key is fixed.
 */
class InterestsModel : FeedItemModel {

    override fun getKey(): String = "interests"

    override fun getItemId(): Long = getKey().hashCode().toLong()

    override fun getType(): Int = 25
}
