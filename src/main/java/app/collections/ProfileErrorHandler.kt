package app.collections

import app.ui.util.toConnectionErrorWithResources

// Posts a profile load error to profileIdLiveData.
class ProfileErrorHandler(val viewModel: PublicationsViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // On this path collections are never requested.
        viewModel.profileIdLiveData.setValue(toConnectionErrorWithResources(it, viewModel.resourcesManager))
    }
}
