package app.feed3.items

import feed.FeedItemModel

/** The row that closes a search feed once no further page comes. */
class EndOfListItem : FeedItemModel {
    override fun getKey(): String = "end_of_list"
    override fun getItemId(): Long = TYPE.toLong()
    override fun getType(): Int = TYPE

    companion object {
        const val TYPE = 1006
    }
}
