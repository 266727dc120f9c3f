/*
 * Reorders a catalog issue list with NewspaperFilterFactory, using only the sort type from the
 * filter.
 */
package app.search3

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory

class NewspaperFilterMapper(val filter: NewspaperFilter) : Function1<List<CatalogIssue>, List<CatalogIssue>> {
    override fun invoke(list2: List<CatalogIssue>) = NewspaperFilterFactory.applyFilter(list2, filter.sortType)
}
