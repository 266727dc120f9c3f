package app.publications.ui2

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.fragment.SearchFragment
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.dialogs.Resource
import app.dialogs.dataOrNull
import app.publications.ui3.ShowSuggestionsAction
import app.ui.LoadingStateUtils
import app.ui.util.ViewUtils

/**
 * Refreshes the search suggestions UI from the view model's current suggestions, not from the
 * argument it is called with. It does nothing when the fragment has no view or there is no value.
 * Otherwise it shows the loading state and, when the resource carries data, queues
 * ShowSuggestionsAction on the suggestions view through ViewUtils.post.
 */
class SearchSuggestionsObserver(private val fragment: SearchFragment) : (Resource<*>?) -> Unit {
    override fun invoke(ignore: Resource<*>?) {
        val view = fragment.view
        val searchViewModel = fragment.viewModel
        val searchResponse = searchViewModel.suggestions.value
        if (view != null && searchResponse != null) {
            LoadingStateUtils.showLoadingState(searchResponse,
                    view.findViewById<LoadingStatusView>(R.id.search_loading_status_view),
                    null)
            searchResponse.dataOrNull()?.let { searchResults ->
                fragment.requireBinding().suggestionsView.apply {
                    ViewUtils.post(this, ShowSuggestionsAction(this, searchResults))
                }
            }
        }
    }
}
