package app.publications

/**
 * Helper class to resolve lambda expression
 */
class RefreshOnUpdateLambda(
    private val hubViewModel: PublicationsHubViewModel
) : (Any?) -> Unit {
    /**
     * Any emission triggers a full hub refresh. The emitted value itself is ignored.
     */
    override fun invoke(p1: Any?) {
        val viewModel = hubViewModel
        viewModel.refresh()
    }
}
