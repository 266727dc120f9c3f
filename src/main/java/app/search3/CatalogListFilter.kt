/*
 * Applies the filter's sort setting to a catalog list through NewspaperFilterFactory.applyFilter.
 * CatalogToggleResult maps freshly updated catalog lists through it.
 */
package app.search3

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory

class CatalogListFilter(private val filter: NewspaperFilter) : (List<CatalogIssue>) -> List<CatalogIssue> {
    override fun invoke(items: List<CatalogIssue>): List<CatalogIssue> {
        return NewspaperFilterFactory.applyFilter(items, filter.sort)
    }
}
