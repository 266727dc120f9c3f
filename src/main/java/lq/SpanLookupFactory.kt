package lq

import androidx.recyclerview.widget.GridLayoutManager
import blocks.FeedBlock
import collection.CollectionAdapter

/** The span sizes of a collection list laid out in a grid of columnCount columns. */
object SpanLookupFactory {

    /**
     * A row laid out at one column of two takes one grid column on a tablet; every other row,
     * and every row on a phone, spans the whole grid.
     */
    @JvmStatic
    fun create(isTablet: Boolean, adapter: CollectionAdapter, columnCount: Int): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val block = adapter.items.getOrNull(position) ?: return columnCount
                return if (isTablet && block.spanSize < FeedBlock.FULL_SPAN) 1 else columnCount
            }
        }
}
