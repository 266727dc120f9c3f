package app.search3

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

class DataInfoPairing(val list: List<CatalogIssue>) : Function1<List<CatalogIssue>, Pair<List<CatalogIssue>, List<CatalogIssue>>> {
    /**
     * The emitted list comes first and the captured list second.
     */
    override fun invoke(it: List<CatalogIssue>) = Pair(it, list)
}
