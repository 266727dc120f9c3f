package app.publications

import app.di2.AppContainer
import ev.a_2
import app.api.ServiceImageRepository

class ServiceStringLoader(
    private val owner: ServiceListViewModel,
) : a_2 {

    override fun run() {
        // Does nothing when there is no current service. Both values come from that same service.
        AppContainer.getInstance().getServiceManager().getCurrentService()?.let {
            owner.searchText = ServiceImageRepository.loadSearchText(it).e()
            owner.lastQuery = ServiceImageRepository.loadLastQuery(it).e()
        }
    }
}
