package nk

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.Single

/**
 * Searches the publications of a service by title, a page at a time, in the chosen order.
 */
class SearchRepository(private val api: SearchApiProvider) {

    /** The order of the results: best title match first, or newest issue first. */
    enum class Sorting {
        Relevance,
        Date
    }

    /**
     * The publications of service whose title holds query, from offset on (at most a page), on
     * the io scheduler. Relevance puts titles that start with the query first, then by title.
     */
    fun search(service: Service, query: String, offset: Int, sorting: Sorting): Single<List<CatalogIssue>> {
        val filter = NewspaperFilter(query = query)
        filter.setService(service)
        filter.sortType = if (sorting == Sorting.Date) NewspaperFilter.SortType.Date else NewspaperFilter.SortType.Title
        return api.catalog.search(filter).map { found ->
            val ordered = if (sorting == Sorting.Relevance) {
                found.sortedBy { !(it.title ?: "").startsWith(query, ignoreCase = true) }
            } else found
            ordered.drop(offset).take(api.pageSize)
        }
    }
}
