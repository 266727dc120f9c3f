/*
 * Mirovik status listener that sends the reported hot spot state to the hub as a
 * MirovikStatusChanged action, and then posts a BookStatusRunnable to update the hub's hotspot
 * status.
 */
package app.publications

import android.util.Pair
import hotspot.HotSpotState
import app.mirovik.MirovikController
import app.util.CloseableUtils

/**
 * Helper class to replace usage of lambda expression
 */
class StatusPairConsumer(
    private val hubViewModel: PublicationsHubViewModel
) : MirovikController.StatusListener<Any?> {

    override fun accept(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val pair = p1 as Pair<HotSpotState, *>
        val viewModel = hubViewModel

        viewModel.handleAction(
            PublicationsHubViewModel.HubAction.MirovikStatusChanged(pair.first)
        )
        CloseableUtils.handler.post(
            BookStatusRunnable(viewModel, pair)
        )
    }
}
