/*
 * Picks the catalog source when favorites are toggled. With favorites on, it emits the cached list
 * unchanged. Otherwise it asks the catalog manager to update for the filter and sorts the answer
 * with CatalogListFilter.
 */
package app.search3

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.Single

class CatalogToggleResult(
        private val cachedNewspapers: List<CatalogIssue>,
        private val catalogRepository: CatalogCache,
        private val filter: NewspaperFilter
) : (Boolean) -> Single<List<CatalogIssue>> {

    override fun invoke(isFavorites: Boolean): Single<List<CatalogIssue>> {
        return when {
            isFavorites -> Single.just(cachedNewspapers)
            else -> catalogRepository.manager.update(filter)
                    .map(CatalogListFilter(filter))
        }
    }

}
