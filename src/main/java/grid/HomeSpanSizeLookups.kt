package grid

import androidx.recyclerview.widget.GridLayoutManager
import app.hub2.OemHubFlowAdapter
import lq.SpanLookupFactory

/** The span sizes of the OEM home's grid of columnCount columns. */
object HomeSpanSizeLookups {

    /** As the collection lists lay theirs out (SpanLookupFactory): half-width rows side by side on a tablet. */
    @JvmStatic
    fun create(isTablet: Boolean, adapter: OemHubFlowAdapter, columnCount: Int): GridLayoutManager.SpanSizeLookup =
        SpanLookupFactory.create(isTablet, adapter, columnCount)
}
