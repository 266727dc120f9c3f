/*
 * Rebuilds the hub sections whenever a Boolean arrives; the value, even null, is ignored.
 */
package app.publications

internal class HubBooleanRefreshAction(private val viewModel: PublicationsHubViewModel) : (Boolean?) -> Unit {

    override fun invoke(p1: Boolean?) {
        viewModel.updateSections()
    }
}
