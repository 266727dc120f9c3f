package app.search

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * Joins the loaded catalog with the latest issue items fetched beside it: the items are stored
 * (saveLatestIssueDates) and the catalog goes on.
 */
class CatalogFallbackErrorHandler(private val catalog: Catalog) : io.reactivex.functions.BiFunction<Any, List<CatalogIssue>, Any> {
    override fun apply(loaded: Any, items: List<CatalogIssue>): Any {
        catalog.saveLatestIssueDates(items)
        return loaded
    }
}
