/*
 * True only for filters whose type is Favorites; usable wherever a filter predicate is expected.
 */
package app.search3

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

object FavoritesFilterPredicate: (NewspaperFilter) -> Boolean {
    override fun invoke(filter: NewspaperFilter): Boolean {
        return filter.type == NewspaperFilter.Kind.Favorites
    }
}
