/*
 * Runnable that writes the details of the pair's hot spot state into the hub view model's hotspot
 * status.
 */
package app.publications

import android.util.Pair
import hotspot.HotSpotState

/**
 * Helper class to implement Runnable interface as adapter
 */
class BookStatusRunnable(
    private val hubViewModel: PublicationsHubViewModel,
    private val statusPair: Pair<HotSpotState, *>
) : Runnable {

    override fun run() {
        val viewModel = hubViewModel
        viewModel.hotspotStatus.update(
            statusPair.first.details
        )
    }
}
