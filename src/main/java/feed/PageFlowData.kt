package feed

import model.DocumentPage

/**
 * A page row of a feed: the document page it shows, identified by the page's id (its issue key
 * and number) so a feed can drop it by id.
 */
class PageFlowData(@JvmField val page: Page) : FeedItemModel {

    /** The page a row shows: its id and the document page behind it. */
    class Page(@JvmField val id: String, @JvmField val documentPage: DocumentPage?)

    override fun getKey(): String = "page_${page.id}"

    override fun getItemId(): Long = getKey().hashCode().toLong()

    override fun getType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 5
    }
}
