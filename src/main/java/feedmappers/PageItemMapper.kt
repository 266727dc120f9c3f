package feedmappers

import blocks.FeedBlock
import feed.PageHeader
import feeditems.FeedPageItem

/**
 * Maps a text feed row to a FeedPageItem when it is a page header (its page number); any other row
 * is returned as it is.
 */
object PageItemMapper : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        val model = (item as? FeedBlock)?.model
        return if (model is PageHeader) FeedPageItem(model.pageNumber) else item
    }
}
