/*
 * Makes a popup option switch the toolbar to list view mode. It dismisses the popup, refreshes the
 * toolbar with the unchanged filter and reports the new mode to the details listener.
 */
package app.publications.ui3

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar

import display.ViewMode
import menu.OptionsPopup

class ListModeListener(
    val toolbar: PublicationsListToolbar,
    val filter: NewspaperFilter
) : OptionsPopup.OnOptionSelectedListener {

    override fun onOptionSelected(position: Int) {
        onListSelected(toolbar, filter)
    }

    private fun onListSelected(toolbar: PublicationsListToolbar, filter: NewspaperFilter) {
        toolbar.popup?.dismiss()

        val mode = ViewMode.List
        // The mode is stored on the toolbar before updateFilter, so the refresh sees List.
        toolbar.viewMode = mode

        toolbar.updateFilter(filter)
        // Only onViewModeChanged is reported. The filter itself is not modified here.
        toolbar.detailsListener?.onViewModeChanged(mode)
    }
}
