package ui

import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.fragment.SearchFragment

/** While the search of articles runs, the search box shows its progress. */
class SearchArticlesObserver(private val fragment: SearchFragment) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        fragment.dataBinding?.searchView?.setInProgress(result is Resource.Loading<*>)
    }
}
