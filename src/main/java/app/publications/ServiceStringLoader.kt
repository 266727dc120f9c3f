/*
 * Blocks the calling thread to load the current service's search text and last query into the list
 * view model. Nothing happens when there is no current service.
 */
package app.publications

import app.di2.AppContainer
import io.reactivex.functions.Action
import app.api.ServiceImageRepository

class ServiceStringLoader(
    private val owner: ServiceListViewModel,
) : Action {

    override fun run() {
        AppContainer.getInstance().getServiceManager().getCurrentService()?.let {
            owner.searchText = ServiceImageRepository.loadSearchText(it).blockingGet()
            owner.lastQuery = ServiceImageRepository.loadLastQuery(it).blockingGet()
        }
    }
}
