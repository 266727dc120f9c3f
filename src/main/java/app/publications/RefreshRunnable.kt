package app.publications
import io.reactivex.functions.Action

/**
 * Helper class to replace usage of lambda expression
 */
class RefreshRunnable(
    private val hubViewModel: PublicationsHubViewModel
) : Action {
    /**
     * Refreshes the hub whenever it runs. It holds no state of its own.
     */
    override fun run() {
        hubViewModel.refresh()
    }
}
