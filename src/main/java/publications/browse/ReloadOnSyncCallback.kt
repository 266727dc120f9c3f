/*
 * Callback that rebuilds the publications list through loadContent whenever a ProfileSyncEvent
 * arrives.
 */
package publications.browse

import events.ProfileSyncEvent

class ReloadOnSyncCallback(val viewModel: PublicationsViewModel) : (ProfileSyncEvent) -> Unit {
    override fun invoke(event: ProfileSyncEvent) {
        viewModel.loadContent()
    }
}
