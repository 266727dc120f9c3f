/*
 * Logs a failure, then turns the search suggestions into an error resource with the server-contact
 * message, keeping the data they already held.
 */
package app.publications

import app.dialogs.Resource
import app.dialogs.data
import com.hola.ipad.stdviewer.R
import timber.log.Timber

class ErrorStateUpdate(
    private val viewModel: SearchViewModel,
) : (Throwable) -> Unit {

    override fun invoke(
        it: Throwable,
    ) {
        Timber.Forest.e(it)
        val suggestions = viewModel.suggestionsLiveData
        suggestions.setValue(
            suggestions.getValue()?.run {
                Resource.Error(
                    viewModel.resourcesManager.getString(R.string.error_contacting_server),
                    true,
                    viewModel.suggestionsLiveData.getValue()?.data,
                    false,
                )
            }
        )
    }
}
