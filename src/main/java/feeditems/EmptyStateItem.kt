package feeditems

import feed.FeedItemModel

/** The end row of a feed that has nothing (more) to show (view type 6, the end-of-stream row). */
class EmptyStateItem : FeedItemModel {
    override fun getKey(): String = "empty_state"

    override fun getItemId(): Long = getKey().hashCode().toLong()

    override fun getType(): Int = 6
}
