/*
 * Reloads the hub's sections whenever a profile reset event is received.
 */
package app.publications

import ej.ProfileResetEvent

class ReloadFunction(private val viewModel: PublicationsHubViewModel) : Function1<ProfileResetEvent, Unit> {
    override fun invoke(p1: ProfileResetEvent) {
        viewModel.loadSections()
    }
}
