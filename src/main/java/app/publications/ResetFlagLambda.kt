package app.publications

import app.dialogs.Resource

/**
 * Resets the loading state of the hub
 */
class ResetFlagLambda(
    private val hubViewModel: PublicationsHubViewModel
) : (Any?) -> Unit {

    /**
     * The argument is ignored. loadingState always goes back to Idle with false.
     */
    override fun invoke(p1: Any?) {
        hubViewModel.loadingState.value = Resource.Idle(false)
    }
}
