/*
 * Reloads the hub's newspapers through loadNewspapers whenever a ProfileRefreshedEvent arrives.
 */
package app.hub.feed

import ej.ProfileRefreshedEvent

class RefreshOnProfileRefreshedLambda(val viewModel: PublicationsHubViewModel) : (ProfileRefreshedEvent) -> Unit {
    override fun invoke(event: ProfileRefreshedEvent) {
        viewModel.loadNewspapers()
    }
}
