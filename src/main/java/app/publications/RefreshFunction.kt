/*
 * Reloads the hub's sections on each profile updated event; the event content is unused.
 */
package app.publications

import ej.ProfileUpdatedEvent

class RefreshFunction(private val viewModel: PublicationsHubViewModel) : Function1<ProfileUpdatedEvent, Unit> {
    override fun invoke(p1: ProfileUpdatedEvent) {
        viewModel.loadSections()
    }
}
