package app.publications

import app.dialogs.Resource
import app.dialogs.data
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * A search of the list's repository (PublicationSearchViewModel) as the list's state: the found
 * titles as publication cells, with the countries, categories and languages found beside them.
 */
class ServiceListMapper(private val viewModel: ServiceListViewModel) : (Resource<PublicationsSearchResult>) -> Resource<ServiceList> {

    override fun invoke(resource: Resource<PublicationsSearchResult>): Resource<ServiceList> {
        val result = resource.data ?: return resource.withData(null)
        val items = viewModel.toHubItems(result.newspapers)
        return resource.withData(ServiceList(result.filter, items, result.categories, emptyList(), emptyList(), page = 0))
    }
}
