/*
 * On a ProfileResetEvent, clears the hub's catalog cache and reloads through resetAndReload.
 */
package app.hub.feed

import ej.ProfileResetEvent

class ReloadOnProfileResetLambda(val viewModel: PublicationsHubViewModel) : (ProfileResetEvent) -> Unit {
    override operator fun invoke(event: ProfileResetEvent) {
        viewModel.resetAndReload()
    }
}
