/*
 * Turns a list of categories into a sorted newspaper list for one service. It builds a
 * NewspaperFilter with scope All, an empty query, the given categories and the service. It then
 * asks the repository for matching newspapers and sorts them with FilterResultsMapper. An empty
 * input returns an empty list at once, without touching the repository.
 */
package app.search3

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Type
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import app.db.NewspaperComparators as CatalogRepository

class CategoryFilterLoader(private val service: Service, private val owner: NewspaperCatalogRepository) : (List<*>) -> io.reactivex.Single<*> {
    override fun invoke(list: List<*>): io.reactivex.Single<*> =
        if (list.isNotEmpty()) {
            val ignored = NewspaperFilter.Scope.All
            // The sort comes from the first hub configuration item of type Categories. If there is
            // no such item, or it has no sort, Rate is used.
            val section = PubHubConfiguration.pubHubConfiguration.items
                .firstOrNull { elem -> listOf(Type.Categories).contains(elem.type) }
            val rate = section?.sort?.toNewspaperFilterSortType() ?: NewspaperFilter.SortType.Rate
            val me = listOf(service)
            val n = NewspaperFilter(ignored, "", rate, categories = list, services = me)
            // The repository value must be a NewspaperComparators instance (imported here as
            // CatalogRepository), or this cast throws ClassCastException.
            val newspapers = (owner.repository.value as CatalogRepository).getNewspapers(n)
            val mapper = FilterResultsMapper(n)
            io.reactivex.internal.operators.single.SingleMap(newspapers, { mapper(it) })
        } else io.reactivex.Single.just(emptyList<CatalogIssue>())
}
