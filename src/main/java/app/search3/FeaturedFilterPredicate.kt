/*
 * True only for filters whose type is Featured, the counterpart of FavoritesFilterPredicate.
 */
package app.search3

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

object FeaturedFilterPredicate : (NewspaperFilter) -> Boolean {
    override fun invoke(filter: NewspaperFilter) = filter.type == NewspaperFilter.Kind.Featured
}
