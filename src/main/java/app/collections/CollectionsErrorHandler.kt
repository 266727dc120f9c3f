/*
 * Converts a collections load failure into a connection error resource and sets it on
 * collectionsLiveData.
 */
package app.collections

import app.ui.util.toConnectionErrorWithResources

class CollectionsErrorHandler(val viewModel: PublicationsViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.collectionsLiveData.setValue(toConnectionErrorWithResources(it, viewModel.resourcesManager))
    }
}
