/*
 * Sorts a newspaper list by the sort type of the filter it was built with, passing the fixed value
 * 2 to NewspaperFilterFactory.sort.
 */
package app.search3

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory

class FilterResultsMapper(private val filter: NewspaperFilter) : (List<*>) -> Any {
    override fun invoke(newspapersList: List<*>): Any {
        return NewspaperFilterFactory.sort(newspapersList, filter.sortType, 2)
    }
}
