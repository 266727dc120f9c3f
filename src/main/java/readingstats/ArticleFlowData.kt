package readingstats

import analytics.ReadingMap

/**
 * What the reading statistics are kept for: a page set of an issue (its issue id) or a document (its
 * URI), with the parts of the pages read so far.
 */
class ArticleFlowData(@JvmField val id: String?, @JvmField val isDocument: Boolean) {
    /** The parts of the pages on screen, as the render view reports them. */
    @JvmField
    val readingMap: ArrayList<ReadingMap.PageData> = ArrayList()

    override fun toString(): String = "ArticleFlowData($id, document=$isDocument, read=${readingMap.size})"
}
