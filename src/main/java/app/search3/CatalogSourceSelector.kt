package app.search3

import app.api.ArityFunction
import bv.s_2
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import ov.r_2

class CatalogSourceSelector(val list: List<CatalogIssue>, val owner: LatestIssuesRepository, val filter: NewspaperFilter) : Function1<Boolean, Any> {
    /**
     * true uses the captured list; otherwise the issue source is queried and each result is
     * filtered.
     */
    override fun invoke(it: Boolean): Any = when (it) {
        true -> s_2.j(list)
        else -> r_2(owner.issueSource.value.issuesFor(filter), ArityFunction(2, NewspaperFilterMapper(filter)))
    }
}
