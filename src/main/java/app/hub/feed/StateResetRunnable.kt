package app.hub.feed

import io.reactivex.functions.Action

class StateResetRunnable(
    val viewModel: PublicationsHubViewModel
) : Action {
    /**
     * Returns the hub to OpenState.None and calls clear() on disposables2, as onCleared() does too.
     */
    override fun run() {
        viewModel.openState = PublicationsHubViewModel.OpenState.None
        viewModel.disposables2.clear()
    }
}
