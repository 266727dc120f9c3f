/*
 * Picks how the catalog list is obtained. When the flag passed in is true, it hands back the list
 * it holds. Otherwise it fetches the catalog for the service on the io scheduler and passes the
 * fetch result through ServiceResultMapper. CategoryFilterLoader then turns that list into
 * newspapers.
 */
package app.search3

import app.api.CatalogApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

class CatalogLoadChooser(
    private val catalogs: ArrayList<CatalogIssue>,
    private val service: Service,
    private val owner: NewspaperCatalogRepository
) : (Boolean) -> io.reactivex.Single<List<CatalogIssue>> {

    override fun invoke(isCatalogEmpty: Boolean): io.reactivex.Single<List<CatalogIssue>> =
        if (isCatalogEmpty) {
            // The held list is emitted as is, with no network call.
            io.reactivex.Single.just(catalogs)
        } else {
            val fetched = io.reactivex.internal.operators.single.SingleFlatMap(CatalogApi.fetchCatalog(service), ServiceResultMapper(ServiceFetchLambda(service)))
                .onTerminateDetach()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            val categoryFilterLoader = CategoryFilterLoader(service, owner)
            // The second flatMap runs only after the fetch succeeds. A fetch error skips
            // CategoryFilterLoader and goes straight to the subscriber.
            io.reactivex.internal.operators.single.SingleFlatMap(fetched, { categoryFilterLoader(it) }) as io.reactivex.Single<List<CatalogIssue>>
        }
}
