/*
 * Shows the loading status for publication search results. It passes each result and the localized
 * "searching" string to LoadingStateUtils, using the supplied context.
 */
package app.publications.ui3

import android.content.Context

import androidx.lifecycle.Observer

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView

import app.dialogs.Resource
import app.ui.LoadingStateUtils

class PublicationsSearchingObserver internal constructor(
    val view: SearchResultsPublicationsView,
    val context: Context
) : Observer<Resource<*>> {

    override fun onChanged(result: Resource<*>) {
        // The string is looked up again on every change.
        val message = context.resources.getString(R.string.searching)

        LoadingStateUtils.showLoadingState(result, view.loadingStatusView, message)
    }
}
