/*
 * Enriches loaded bundles from the catalog cache: gathers every catalog id they refer to, fetches
 * those issues in one filter query, then attaches each issue to its bundle and copies its date,
 * title and frequency into the bundle info.
 */
package app.bundles.ops

import app.di2.AppContainer
import app.search.ServiceStatusHelper
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import java.util.concurrent.Callable

class BundleLoader(
    val service: Service,
    val owner: BundleSyncManager,
    val loadedBundles: List<Bundle>
) : Callable<Boolean> {
    override fun call(): Boolean {
        val service = service
        val loadedBundles = loadedBundles
        if (ServiceStatusHelper.getStatus(service, false).isActive()) {
            return false
        }
        // Keys act as a set of unique ids, so a catalog id shared by two bundles is queried once;
        // values start null until the cache returns an issue.
        val cids: MutableMap<String, CatalogIssue?> = mutableMapOf()
        for (bundle in loadedBundles) {
            for (catalogId in bundle.catalogIds) {
                cids[catalogId] = null
            }
        }
        val sKey = NewspaperFilterFactory.create()
        sKey.setService(service)
        sKey.cids = cids.keys.toList()
        val catalogIssues = AppContainer.getInstance().cacheManager.filter(sKey, null)
        for (next in catalogIssues) {
            cids[next.cid] = next
        }
        for (bundle in loadedBundles) {
            for (bundleInfo in bundle.infos) {
                val catalogIssue = cids[bundleInfo.catalogId]
                // Ids absent from the cache result stay null and are skipped.
                if (catalogIssue != null) {
                    bundle.newspapers.add(catalogIssue)
                    if (catalogIssue.issueDate != null) {
                        bundleInfo.date = catalogIssue.issueDate!!
                    }
                    if (catalogIssue.title != null) {
                        bundleInfo.title = catalogIssue.title
                    }
                    bundleInfo.period = CatalogIssue.parseFrequency(catalogIssue.schedule)
                }
            }
        }
        // True when any catalog id was collected, even if the cache found none of them.
        return !cids.isEmpty()
    }
}
