package feed

/**
 * The header row a text feed shows where the articles of a new section (page) begin: the
 * section's name and the number of the page it starts on.
 */
class PageHeader(@JvmField val sectionName: String?, @JvmField val pageNumber: Int) : FeedItemModel {

    override fun getKey(): String = "page_header_${sectionName}_$pageNumber"

    override fun getItemId(): Long = getKey().hashCode().toLong()

    override fun getType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 3
    }
}
