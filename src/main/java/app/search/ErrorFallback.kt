package app.search

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * Joins the latest issue items with the recently read ones: all latest items, then the recently
 * read issues of newspapers the latest list does not hold.
 */
class ErrorFallback : io.reactivex.functions.BiFunction<List<CatalogIssue>, List<CatalogIssue>, List<CatalogIssue>> {
    override fun apply(latest: List<CatalogIssue>, recent: List<CatalogIssue>): List<CatalogIssue> {
        val cids = latest.mapTo(HashSet()) { it.cid }
        return latest + recent.filter { !cids.contains(it.cid) }
    }
}
