package app.search

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * kind 0: the newspapers of a local service are asked for their latest issues
 * (Catalog.fetchLatestIssues of target).
 */
class ConsumerHolder(private val kind: Int, private val target: Any) :
    io.reactivex.functions.Function<List<CatalogIssue>, io.reactivex.SingleSource<List<CatalogIssue>>> {
    override fun apply(list: List<CatalogIssue>): io.reactivex.SingleSource<List<CatalogIssue>> = when (kind) {
        0 -> (target as Catalog).fetchLatestIssues(list)
        else -> io.reactivex.Single.just(list)
    }
}
