/*
 * Handles the supplements button on a publication header in the order screen. For a supplements
 * section it builds a newspaper filter that shows only supplements, sorted by rate, and opens it
 * through the navigation controller.
 */
package app.order

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView
import com.evsanor.pressreader.android.ui.NewOrderFragment
import orders.PublicationsOrder
import app.navigation.NavigationController
import app.di2.AppContainer

internal class SupplementsHeaderListener(
        private val section: PublicationsOrder.OrderSection,
        private val fragment: NewOrderFragment,
        private val headerView: PublicationsHeaderView,
        private val publication: CatalogIssue)
    : PublicationsHeaderView.Listener {
    override fun onSupplementsClicked() {

        // Other section types ignore the click.
        if (section.type == PublicationsOrder.OrderSection.SectionType.SUPPLEMENTS) {
            val filter = NewspaperFilterFactory.create()

            filter.title = headerView.title.toString()
            // Prefers the header's publication when it has supplements; otherwise the section's
            // first item is used and must be a CatalogIssue.
            if (publication.hasSupplements()) {
                filter.issue = publication
            } else {
                filter.issue = section.items[0] as CatalogIssue
            }

            // The service is set only if the publication names one and the account manager finds
            // it; otherwise the filter keeps its default.
            if (publication.serviceName != null) {
                val service = AppContainer.getInstance().accountManager.getServiceByName(publication.serviceName)

                if (service != null) {
                    filter.setService(service)
                }
            }


            filter.showSupplements = true
            filter.includeAll = false
            filter.sortBy(NewspaperFilter.FilterType.Rate)
            NavigationController.openFilter(AppContainer.getInstance().notificationsRepository!!, fragment.dialogRouter, filter, true, false)
        }
    }
}
