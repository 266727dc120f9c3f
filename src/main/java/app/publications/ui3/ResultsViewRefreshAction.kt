/*
 * Detaches the results view and its loading view from the search view model's results and footer
 * observers when invoked, stopping further updates.
 */
package app.publications.ui3

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView
import app.publications.SearchViewModel

class ResultsViewRefreshAction(
    val view: SearchResultsPublicationsView,
    val model: SearchViewModel
) : () -> Unit {

    override fun invoke() {
        val model = model
        model.resultsObserver.removeObserver(view)
        model.footerObserver.removeObserver(view.loadingView)
    }
}
