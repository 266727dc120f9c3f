/*
 * Reloads the hub's sections on any Boolean result, true or false.
 */
package app.publications

class RefreshOnResultFunction(private val viewModel: PublicationsHubViewModel) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        viewModel.loadSections()
    }
}
