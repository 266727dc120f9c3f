/*
 * Logs a server contact error and, if catalog data is already present, replaces it with an error
 * Resource that keeps the old data.
 */
package app.publications

import app.dialogs.Resource
import app.dialogs.data
import com.hola.ipad.stdviewer.R
import timber.log.Timber

internal class ContactServerErrorHandler(private val viewModel: SearchViewModel) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        Timber.Forest.e(p1)
        val catalogLiveData = viewModel.catalogLiveData
        // With no prior value the LiveData stays null rather than showing an error; setValue must
        // run on the main thread.
        catalogLiveData.setValue(if (catalogLiveData.getValue() != null) Resource.Error(viewModel.resourcesManager.getString(R.string.error_contacting_server), true, viewModel.catalogLiveData.getValue()?.data, false) else null)
    }
}
