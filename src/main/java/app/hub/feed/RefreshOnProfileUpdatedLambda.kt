/*
 * Reloads the hub's newspapers through loadNewspapers whenever a ProfileUpdatedEvent arrives.
 */
package app.hub.feed

import events.ProfileUpdatedEvent

class RefreshOnProfileUpdatedLambda(val viewModel: PublicationsHubViewModel) : (ProfileUpdatedEvent) -> Unit {
    override operator fun invoke(event: ProfileUpdatedEvent) {
        viewModel.loadNewspapers()
    }
}
