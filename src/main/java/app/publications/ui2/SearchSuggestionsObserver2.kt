/*
 * Refreshes the search screen's loading status and suggestion list from the view model's current
 * sections value each time it runs; the resource argument itself is not read. With no view or no
 * value yet it does nothing. A successful empty value shows the no-trending message. Any other
 * value goes through LoadingStateUtils, and when it carries data the list is posted to the
 * suggestions view as a ShowSuggestionsAction.
 */
package app.publications.ui2

import android.view.View
import app.dialogs.Resource
import app.dialogs.data
import app.publications.ui3.ShowSuggestionsAction
import app.search.SuggestionItem
import app.ui.LoadingStateUtils
import app.ui.util.ViewUtils
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.fragment.SearchFragment
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView
import com.evsanor.pressreader.android.view.LoadingStatusView

class SearchSuggestionsObserver2(val fragment: SearchFragment) :
    Function1<Resource<List<SuggestionItem>>, Unit> {
  override fun invoke(
    resource:
      Resource<List<SuggestionItem>>,
  ) {
    val fragment: SearchFragment = fragment
    val view: View? = fragment.view
    val suggestions = fragment.viewModel.sectionsLiveData.value
    // The fragment's view is null before it is created and after it is destroyed, so this check
    // guards every lookup below.
    if (view != null) {
      if (suggestions != null) {
        val sectionsResource =
          fragment.viewModel.sectionsLiveData
            .getValue()
        // Only a Success with an empty list counts as empty; any other resource, including a
        // non-empty Success, takes the else branch.
        if (sectionsResource is Resource.Success && sectionsResource.data.isEmpty()) {
          val emptyMessage: String = fragment.getString(R.string.search_no_trending)
          val loadingStatusView: LoadingStatusView? =
            view.findViewById(R.id.search_loading_status_view)
          if (loadingStatusView != null) {
            loadingStatusView.showEmpty(emptyMessage, false)
          }
        } else {
          val lss: LoadingStatusView? = view.findViewById(R.id.search_loading_status_view)
          LoadingStateUtils.showLoadingState(suggestions, lss, null)
          val sections = suggestions.data
          if (sections != null) {
            val suggestionsView: SearchSuggestionsView =
              fragment.binding.suggestionsView
            ViewUtils.post(
              suggestionsView,
              ShowSuggestionsAction(
                suggestionsView,
                sections,
              ),
            )
          }
        }
      }
    }
  }
}
