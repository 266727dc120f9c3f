/*
 * Builds the connection error from the throwable with the view model's resources manager before
 * setting it.
 */
package app.collections

import app.ui.util.toConnectionErrorWithResources

// Posts a load error to newspapersLiveData.
class NewspapersErrorHandler(val viewModel: PublicationsViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.newspapersLiveData.setValue(toConnectionErrorWithResources(it, viewModel.resourcesManager))
    }
}
