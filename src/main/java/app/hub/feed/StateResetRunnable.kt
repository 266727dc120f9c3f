package app.hub.feed

import ev.a_2

class StateResetRunnable(
    val viewModel: PublicationsHubViewModel
) : a_2 {
    /**
     * Returns the hub to OpenState.None and calls d() on disposables2, as e() does too.
     */
    override fun run() {
        viewModel.openState = PublicationsHubViewModel.OpenState.None
        viewModel.disposables2.d()
    }
}
