package app.publications

/**
 * Helper class to replace usage of lambda expression
 */
class RefreshRunnable(
    private val hubViewModel: PublicationsHubViewModel
) : ev.a_2 {
    /**
     * Refreshes the hub whenever it runs. It holds no state of its own.
     */
    override fun run() {
        hubViewModel.refresh()
    }
}
