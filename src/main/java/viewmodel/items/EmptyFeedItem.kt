package viewmodel.items

import feed.FeedItemModel

/** The placeholder row of a feed with nothing to show (the feed adapter's type 1004). */
class EmptyFeedItem : FeedItemModel {
    override fun getKey(): String = "empty_feed"
    override fun getItemId(): Long = TYPE.toLong()
    override fun getType(): Int = TYPE

    companion object {
        const val TYPE = 1004
    }
}
