package app.publications.ui2

import app.publications.BrowseViewModelContract
import com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment

/** The list's filter data: its top-level filters fill the filter row. */
class UiEventObserver(private val fragment: PublicationsListFragment) : (BrowseViewModelContract.FilterData?) -> Unit {
    override fun invoke(data: BrowseViewModelContract.FilterData?) {
        data?.let { fragment.showResults(it.topLevelFilters, true) }
    }
}
