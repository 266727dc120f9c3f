/*
 * On a service change, copies the account manager's current service into the search service state
 * and resubmits the stored query.
 */
package app.publications

import app.di2.AppContainer
import events.ServiceChangedEvent

internal class ServiceSelectionHandler(private val viewModel: PublicationsListViewModel) : (ServiceChangedEvent?) -> Unit {

    override fun invoke(p1: ServiceChangedEvent?) {
        val currentService = AppContainer.getInstance().getAccountManager().getCurrentService()
        // With no current service nothing happens; the event argument itself is never read.
        if (currentService != null) {
            viewModel.searchRepository.serviceState.setService(currentService)
            viewModel.submitQuery(viewModel.searchRepository.serviceState.query)
        }
    }
}
