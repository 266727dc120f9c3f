package app.publications.ui2

import android.view.View
import databinding.FragmentSearchBinding as SearchBinding
import com.evsanor.pressreader.android.publications.adapter.ResultFilter
import com.evsanor.pressreader.android.publications.fragment.SearchFragment

class SearchTabsVisibilityObserver(val fragment: SearchFragment) :
    Function1<Boolean?, Unit> {
  override fun invoke(p1: Boolean?) {
    // A null value throws here.
    var showResults: Boolean = p1!!
    var filterKind: ResultFilter.Kind? = fragment.viewModel.filterKind.value
    val hasFilter: Boolean =
      filterKind != null &&
        filterKind !== ResultFilter.Kind.All
    val binding: SearchBinding = fragment.binding
    // Tabs stay visible while a filter other than All is active, even when results are hidden.
    binding.searchResultsTabLayout.visibility =
      (if (showResults || hasFilter) View.VISIBLE else View.GONE)
    // The suggestions show while nothing is searched, and over the results while the query is typed
    // (the search box holds the focus: the suggested searches for the typed text).
    binding.viewPager.visibility = if (showResults) View.VISIBLE else View.GONE
    binding.suggestionsView.visibility =
      (if (showResults && fragment.viewModel.searchFocused.value != true) View.GONE else View.VISIBLE)
  }
}
