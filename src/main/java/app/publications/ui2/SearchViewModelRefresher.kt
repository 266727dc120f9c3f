/*
 * A no-argument callback that clears the current search in the search fragment's view model.
 */
package app.publications.ui2

import com.evsanor.pressreader.android.publications.fragment.SearchFragment

class SearchViewModelRefresher(private val searchFragment: SearchFragment) : () -> Unit {

    override fun invoke() {
        searchFragment.viewModel.clearSearch()
    }
}
