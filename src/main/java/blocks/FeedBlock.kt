package blocks

import feed.FeedItemModel

/**
 * One row of a feed list as its adapter lays it out: the feed item it shows and how many of the
 * list's columns it spans (all of them unless the adapter puts several in a row).
 */
open class FeedBlock(val model: FeedItemModel?) {
    var spanSize: Int = FULL_SPAN

    /** The item the row shows (its model). */
    val item: FeedItemModel?
        get() = model

    /** The same item, as the reader reads a row's block (a page header or an article card). */
    val block: FeedItemModel?
        get() = model

    fun setSpan(span: Int) {
        spanSize = span
    }

    /** The same as setSpan, as list rows name it. */
    @JvmName("applySpanSize")
    fun setSpanSize(span: Int) {
        setSpan(span)
    }

    val type: Int
        get() = model?.type ?: 0

    /** How the row lays its article out (1: the card of a large screen, 2: the compact row of a phone); 0 as its holder chooses. */
    var layout: Int = 0
        private set

    fun setLayoutType(type: Int) {
        layout = type
    }

    companion object {
        /** The list of a flow screen has two columns. */
        const val FULL_SPAN = 2
    }
}
