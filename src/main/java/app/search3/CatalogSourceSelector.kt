/*
 * Chooses where catalog issues come from, based on a Boolean flag.
 */
package app.search3

import app.books.DispatchingMapper
import io.reactivex.Single
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.internal.operators.single.SingleMap

class CatalogSourceSelector(val list: List<CatalogIssue>, val owner: LatestIssuesRepository, val filter: NewspaperFilter) : Function1<Boolean, Any> {
    /**
     * With true, the list given at construction is wrapped in a Single that is already complete.
     * Otherwise the owner's issue source loads newspapers for the filter, and
     * NewspaperFilterMapper reorders them.
     */
    override fun invoke(it: Boolean): Any = when (it) {
        true -> Single.just(list)
        else -> SingleMap(owner.issueSource.value.getNewspapers(filter), DispatchingMapper(2, NewspaperFilterMapper(filter)))
    }
}
