/*
 * Makes a popup option choose title sorting. It dismisses the popup, switches the shared filter to
 * SortType.Title, refreshes the toolbar and notifies its details listener.
 */
package app.publications.ui3

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar

import menu.OptionsPopup

class TitleSortListener(
    val toolbar: PublicationsListToolbar,
    val filter: NewspaperFilter
) : OptionsPopup.OnOptionSelectedListener {

    /**
     * position is ignored, so any option routed here selects title sorting.
     */
    override fun onOptionSelected(position: Int) {
        onTitleSelected(toolbar, filter)
    }

    private fun onTitleSelected(toolbar: PublicationsListToolbar, filter: NewspaperFilter) {
        toolbar.popup?.dismiss()
        // The filter is changed in place, so the toolbar and listener both see Title.
        filter.setFilterType(NewspaperFilter.SortType.Title)
        toolbar.updateFilter(filter)
        toolbar.detailsListener?.onFilterChanged(filter)
    }
}
