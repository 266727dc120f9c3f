/*
 * On a ProfileClearedEvent, sets the hub's publications back to Idle with no hub data.
 */
package app.hub.feed

import ej.ProfileClearedEvent
import app.dialogs.Resource

class ResetFeedLambda(val viewModel: PublicationsHubViewModel) : (ProfileClearedEvent) -> Unit {
    override operator fun invoke(event: ProfileClearedEvent) {
        viewModel.publicationsLiveData.setValue(Resource.Idle())
    }
}
