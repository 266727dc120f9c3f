package feed

/**
 * The header row above a section of a feed or of search results; the section type picks its
 * title, font, "see all" label and icon. Shown by SectionHeaderViewHolder, view type 1.
 */
open class SectionModel(@JvmField val header: SectionType) : FeedItemModel {

    enum class SectionType {
        NEWSPAPER,
        RSS,
        DOWNLOADED,
        INTERESTS,
        HEADER,
        BOOKMARKS,
        SEARCH_PUBLICATIONS,
        SEARCH_INTERESTS,
        SEARCH_STORIES,
        SEARCH_BOOKS
    }

    override fun getKey(): String? = null

    override fun getItemId(): Long = hashCode().toLong()

    override fun getType(): Int = 1
}
