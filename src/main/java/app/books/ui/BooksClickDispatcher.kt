/*
 * Routes a click to one of two navigation actions, chosen by the type code given at construction,
 * and casts target and fragment to whatever that branch needs. Type 0 opens the catalog filtered
 * to a category's ids from the book details screen. Any other value opens a navigation entry's
 * navigator from a router fragment.
 */
package app.books.ui

import android.view.View
import com.evsanor.pressreader.android.books.BookDetailsFragment
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.fragment.BaseFragment
import app.search.Category
import app.menu.BaseNavigation
import app.navigation.NavigationController

// type selects which of the shared click handlers this listener runs.
class BooksClickDispatcher(
    private val target: Any,
    private val fragment: BaseFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // These casts throw ClassCastException when the constructor arguments don't match
                // the type code.
                target as Category
                fragment as BookDetailsFragment
                NavigationController.openCatalog(
                    fragment.pageController, fragment.routerFragment,
                    NewspaperFilters.create(
                        target.name,
                        NewspaperFilter.Options(NewspaperFilter.Options.Type.ALL, target.ids)
                    ),
                    false,
                    false
                )
            }

            else -> {
                target as BaseNavigation
                fragment as RouterFragment
                target.navigator.open(fragment)
            }
        }
    }
}
