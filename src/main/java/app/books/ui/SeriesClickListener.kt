/*
 * Opens the catalog filtered to one series id when clicked. The filter is titled with the series
 * text, and navigation goes through the details fragment's page controller and router fragment.
 */
package app.books.ui

import android.view.View
import com.evsanor.pressreader.android.books.BookDetailsFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import app.navigation.NavigationController

class SeriesClickListener(private val seriesText: String, private val seriesId: Int, private val fragment: BookDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationController.openCatalog(fragment.pageController, fragment.routerFragment, NewspaperFilters.create(seriesText,
            NewspaperFilter.Options(NewspaperFilter.Options.Type.ALL, seriesId = seriesId)
        ), false, false)
    }

    companion object {
        /**
         * Factory that builds a listener for the given series and returns it typed only as
         * View.OnClickListener.
         */
        operator fun invoke(seriesTitle: String, seriesId: Int, fragment: BookDetailsFragment): View.OnClickListener =
            SeriesClickListener(seriesTitle, seriesId, fragment)
    }
}
