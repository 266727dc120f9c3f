/*
 * Sizes grid cells for the search results recycler by asking its current adapter for each
 * position's view type; chosen types span all spanCount columns, others one.
 */
package app.publications.ui3

import app.publications.ui.SearchResultsAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView

class HeaderSpanSizeLookup(
    val view: SearchResultsPublicationsView,
    val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val view = view
        val adapter = view.itemsRecycler.adapter
        // With no adapter the type is null, so every cell takes one span.
        val viewType = adapter?.getItemViewType(position)

        // View type 25, and 16 in the search results adapter, take the full row.
        val isHeader = viewType == 25
        val isSuggestion = adapter is SearchResultsAdapter && viewType == 16

        return if (isHeader || isSuggestion) spanCount else 1
    }
}
