package app.search

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * After the catalog of a local service loads: its latest issue items are fetched and stored
 * (saveLatestIssueDates), and the loaded catalog goes on.
 */
class CatalogFallback(private val catalog: Catalog) : io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>> {
    override fun apply(loaded: Any): io.reactivex.SingleSource<Any> =
        catalog.fetchCatalogItems().map { items: List<CatalogIssue> ->
            catalog.saveLatestIssueDates(items)
            loaded
        }
}
