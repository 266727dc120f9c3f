/*
 * Reloads the hub's newspapers through loadNewspapers whenever a ProfileChangedEvent arrives.
 */
package app.hub.feed

import events.ProfileChangedEvent

class RefreshOnProfileChangedLambda(val viewModel: PublicationsHubViewModel) : (ProfileChangedEvent) -> Unit {
    override operator fun invoke(event: ProfileChangedEvent) {
        viewModel.loadNewspapers()
    }
}
