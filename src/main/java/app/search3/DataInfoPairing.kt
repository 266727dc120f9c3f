/*
 * Pairs a list of issue dates with the catalog issues captured at construction, dates first, so
 * both travel downstream together.
 */
package app.search3

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo

class DataInfoPairing(val list: List<CatalogIssue>) : Function1<List<IssueDateInfo>, Pair<List<IssueDateInfo>, List<CatalogIssue>>> {
    override fun invoke(it: List<IssueDateInfo>) = Pair(it, list)
}
