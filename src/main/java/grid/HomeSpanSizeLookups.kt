package grid

import androidx.recyclerview.widget.GridLayoutManager
import app.hub2.OemHubFlowAdapter
import blocks.FeedBlock

/** The span sizes of the OEM home's grid of columnCount columns. */
object HomeSpanSizeLookups {

    /**
     * A row laid out at one column of two takes one grid column on a tablet; every other row,
     * and every row on a phone, spans the whole grid.
     */
    @JvmStatic
    fun create(isTablet: Boolean, adapter: OemHubFlowAdapter, columnCount: Int): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val block = adapter.items.getOrNull(position) ?: return columnCount
                return if (isTablet && block.spanSize < FeedBlock.FULL_SPAN) 1 else columnCount
            }
        }
}
