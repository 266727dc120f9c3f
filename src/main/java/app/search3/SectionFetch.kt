package app.search3

import app.di2.AppContainer
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * The catalog step of a hub section's load. It gets the answer of the service's catalog check
 * (true: the service's catalog holds nothing to list) and then hands back result itself, which the
 * updater recognises by identity as "nothing new", or else the catalog's newspapers for filter.
 */
class SectionFetch(
    private val result: MutableList<CatalogIssue>,
    private val owner: LatestIssuesRepository,
    private val filter: NewspaperFilter
) : (Any?) -> io.reactivex.Single<List<CatalogIssue>> {

    override fun invoke(catalogEmpty: Any?): io.reactivex.Single<List<CatalogIssue>> =
        if (catalogEmpty == true) {
            io.reactivex.Single.just(result)
        } else {
            AppContainer.getInstance().cacheManager.search(filter)
        }
}
