/*
 * Handles a connectivity Boolean: when connected it starts a search, otherwise it posts the
 * network error text to errorMessage.
 */
package app.publications

import app.di2.AppContainer
import com.hola.ipad.stdviewer.R

/**
 * Helper class to observe network connection status
 */
class NetworkResultLambda(
    private val publicationsSearchViewModel: SearchViewModel,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val connected = p1 as Boolean
        if (connected) {
            publicationsSearchViewModel.performSearch()
        } else {
            // postValue lets this branch run from a background thread.
            publicationsSearchViewModel.errorMessage.postValue(
                AppContainer.getInstance().context.getString(R.string.error_network_error)
            )
        }
    }
}
