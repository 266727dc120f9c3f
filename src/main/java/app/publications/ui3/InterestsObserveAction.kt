/*
 * Acts as a function object that detaches the text observer from queryLiveData and the region
 * observer from catalogLiveData. Each removal reads the view model reference separately and is
 * skipped if it yields null.
 */
package app.publications.ui3

import androidx.lifecycle.Observer

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView

import app.dialogs.Resource
import app.search.Category as Interest

class InterestsObserveAction(
    val view: SearchResultsInterestsView,
    val textObserver: Observer<Resource<Boolean>>,
    val regionObserver: Observer<Resource<List<Interest>>>
) : () -> Unit {

    override fun invoke() {
        view.viewModelRef.get()?.queryLiveData?.removeObserver(textObserver)
        view.viewModelRef.get()?.catalogLiveData?.removeObserver(regionObserver)
    }
}
