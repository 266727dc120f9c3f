package feed

/**
 * The header row a text feed shows where the articles of a new section (page) begin: the
 * section's name (its title, as SectionViewHolder shows it, view type 1) and the number of the
 * page it starts on.
 */
class PageHeader(@JvmField val sectionName: String?, @JvmField val pageNumber: Int) : TitledModel(sectionName, VIEW_TYPE) {

    override fun getKey(): String = "page_header_${sectionName}_$pageNumber"

    companion object {
        const val VIEW_TYPE = 1
    }
}
