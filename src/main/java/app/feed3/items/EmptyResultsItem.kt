package app.feed3.items

import feed.FeedItemModel

/** The row a search feed shows when its first page found nothing. */
class EmptyResultsItem : FeedItemModel {
    override fun getKey(): String = "empty_results"
    override fun getItemId(): Long = TYPE.toLong()
    override fun getType(): Int = TYPE

    companion object {
        const val TYPE = 1005
    }
}
