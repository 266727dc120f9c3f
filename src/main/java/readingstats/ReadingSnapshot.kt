package readingstats

import model.TextLayout

/**
 * The article cards on screen when a feed stops scrolling, one [Entry] a card; the reading time
 * that follows is charged to them until the next snapshot replaces this one.
 */
class ReadingSnapshot {
    val entries: MutableList<Entry> = ArrayList()

    /**
     * One card: the article's headline, the share of its text shown (0..1), the share of the list
     * height it takes, whether it was read to the end, and the subtitle, category and extra the
     * statistics group it by.
     */
    class Entry(
        val headline: String?,
        val readPercent: Float,
        val visiblePercent: Float,
        val completed: Boolean,
        val subtitle: TextLayout?,
        val category: String?,
        val extra: String?
    )
}
