/*
 * Shows the loading status for interest search results. It passes each result and the "searching"
 * string, read from the view's own context, to LoadingStateUtils.
 */
package app.publications.ui3

import androidx.lifecycle.Observer

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView

import app.dialogs.Resource
import app.ui.LoadingStateUtils

class SearchingStatusObserver internal constructor(
    val view: SearchResultsInterestsView
) : Observer<Resource<Boolean>> {

    override fun onChanged(result: Resource<Boolean>) {
        // The string is looked up on every change.
        val message = view.context.resources.getString(R.string.searching)

        LoadingStateUtils.showLoadingState(result, view.loadingStatusView, message)
    }

}
