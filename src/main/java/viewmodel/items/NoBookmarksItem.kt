package viewmodel.items

import feed.FeedItemModel

/** The placeholder row of a bookmarks feed with nothing saved (the feed adapter's type 1003). */
class NoBookmarksItem : FeedItemModel {
    override fun getKey(): String = "no_bookmarks"
    override fun getItemId(): Long = 1003L
    override fun getType(): Int = 1003
}
