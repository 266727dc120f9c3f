/*
 * RxJava Action that reloads the hub's newspapers when run.
 */
package app.hub.feed

import io.reactivex.functions.Action

class RefreshRunnable(
    val viewModel: PublicationsHubViewModel
) : Action {
    override fun run() {
        viewModel.loadNewspapers()
    }
}
