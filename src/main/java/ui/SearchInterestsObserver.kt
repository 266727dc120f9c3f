package ui

import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.fragment.SearchFragment

/** While the search of interests runs, the search box shows its progress. */
class SearchInterestsObserver(private val fragment: SearchFragment) : (Resource<*>?) -> Unit {
    override fun invoke(result: Resource<*>?) {
        fragment.dataBinding?.searchView?.setInProgress(result is Resource.Loading)
    }
}
