/*
 * Makes a popup option choose rate sorting. It dismisses the popup, switches the shared filter to
 * SortType.Rate, refreshes the toolbar and notifies its details listener.
 */
package app.publications.ui3

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar

import menu.OptionsPopup

class RateSortListener(
    val toolbar: PublicationsListToolbar,
    val filter: NewspaperFilter
) : OptionsPopup.OnOptionSelectedListener {

    /**
     * position is ignored, so any option routed here selects rate sorting.
     */
    override fun onOptionSelected(position: Int) {
        onRateSelected(toolbar, filter)
    }

    private fun onRateSelected(toolbar: PublicationsListToolbar, filter: NewspaperFilter) {
        toolbar.popup?.dismiss()
        filter.setFilterType(NewspaperFilter.SortType.Rate)
        toolbar.updateFilter(filter)
        toolbar.detailsListener?.onFilterChanged(filter)
    }
}
