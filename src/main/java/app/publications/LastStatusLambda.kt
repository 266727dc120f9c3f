/*
 * Ignores its argument and forwards the mirovik controller's last status to the hub view model as
 * a MirovikStatusChanged action.
 */
package app.publications

/**
 * Helper class to resolve lambda expression
 */
class LastStatusLambda(
    private val hubViewModel: PublicationsHubViewModel
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val viewModel = hubViewModel

        viewModel.handleAction(
            PublicationsHubViewModel.HubAction.MirovikStatusChanged(
                viewModel.mirovikController.lastStatus
            )
        )
    }
}
