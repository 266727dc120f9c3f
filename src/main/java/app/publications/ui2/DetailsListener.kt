package app.publications.ui2

import app.catalog3.LayoutMode
import app.publications.ListRefreshRunnable
import app.publications.ServiceListViewModel
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.adapter.HubItemsAdapter
import com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsListView
import com.hola.ipad.stdviewer.R
import display.ViewMode

/**
 * The list toolbar's choices for the list: a new order loads the list again with it, a layout
 * switches the list's layout mode; the toolbar's earlier listener hears them too.
 */
class DetailsListener(
    private val fragment: PublicationsListFragment,
    private val listener: PublicationsListToolbar.Listener?,
) : PublicationsListToolbar.Listener {

    private val viewModel = fragment.getViewModel() as ServiceListViewModel

    init {
        (fragment.toolbar as? PublicationsListToolbar)?.updateFilter(viewModel.searchRepository.currentFilter)
    }

    /**
     * The list is made anew for the new order (a bind keeps the items shown, for the next pages):
     * null empties the adapter at once, where an empty list is diffed later, after the new items.
     */
    override fun onFilterChanged(filter: NewspaperFilter) {
        (fragment.view?.findViewById<PublicationsListView>(R.id.publications_list_view)?.itemsRecycler?.adapter as? HubItemsAdapter)?.submitList(null)
        viewModel.filter = filter
        viewModel.searchRepository.currentFilter = filter
        ListRefreshRunnable(viewModel).run()
        listener?.onFilterChanged(filter)
    }

    override fun onViewModeChanged(mode: ViewMode) {
        fragment.setLayoutMode(if (mode == ViewMode.List) LayoutMode.List else LayoutMode.Grid)
        fragment.view?.findViewById<PublicationsListView>(R.id.publications_list_view)?.setLayoutMode(if (mode == ViewMode.List) LayoutMode.List else LayoutMode.Grid)
        listener?.onViewModeChanged(mode)
    }
}
