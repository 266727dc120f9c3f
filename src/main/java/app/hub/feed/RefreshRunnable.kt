package app.hub.feed

import ev.a_2

class RefreshRunnable(
    val viewModel: PublicationsHubViewModel
) : a_2 {
    /**
     * Each run reloads newspapers on the held view model.
     */
    override fun run() {
        viewModel.loadNewspapers()
    }
}
