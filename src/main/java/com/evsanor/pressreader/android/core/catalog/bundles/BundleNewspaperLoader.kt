/*
 * Fills the newspapers list of each bundle owned by one of ownerIds with up to 15 catalog items
 * ranked by rate, and returns only those bundles. Bundles covering all catalogs get a newspaper or
 * magazine filter chosen by their type. Other bundles get the default filter, narrowed to their
 * own catalog ids.
 */
package com.evsanor.pressreader.android.core.catalog.bundles

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import app.di2.AppContainer

class BundleNewspaperLoader(val service: Service, val ownerIds: ArrayList<String>): Function1<List<Bundle>, List<Bundle>> {

    override fun invoke(bundles: List<Bundle>): List<Bundle> {
        // Filtering keeps the same Bundle objects, so the lists filled below belong to the
        // caller's own bundles.
        val resultBundles = bundles.filter { ownerIds.contains(it.ownerId) }
        for (bundle in resultBundles) {
            val newspapers = bundle.newspapers
            when {
                bundle.hasAllCatalogs() -> {
                    // An all-catalog bundle whose type is null, or anything other than Newspaper
                    // or Magazine, gets no items.
                    val filter: NewspaperFilter? = when (bundle.type) {
                        Bundle.BundleType.Newspaper -> NewspaperFilterFactory.newspapers(NewspaperFilter.SortType.Rate)
                        Bundle.BundleType.Magazine -> NewspaperFilterFactory.magazines(NewspaperFilter.SortType.Rate)
                        else -> null
                    }
                    filter?.let {
                        it.setService(service)
                        // Items are appended, so running the loader again on the same bundles adds
                        // them a second time.
                        newspapers.addAll(NewspaperFilterFactory.prepareList(
                            AppContainer.getInstance().catalogRepository().filter(it, null)).take(15))
                    }
                }

                // Reached only when the bundle does not cover all catalogs. A bundle with no
                // catalog ids is left unchanged.
                bundle.getCatalogIds().isNotEmpty() -> {
                    val filter = NewspaperFilterFactory.defaultFilter()
                    filter.setFilterType(NewspaperFilter.SortType.Rate)
                    filter.setService(service)
                    filter.catalogIds = bundle.getCatalogIds()
                    newspapers.addAll(NewspaperFilterFactory.prepareList(
                        AppContainer.getInstance().catalogRepository().filter(filter, null)).take(15))
                }
            }
        }
        return resultBundles
    }
}
