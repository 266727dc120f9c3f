/*
 * Callback that calls loadContent on the view model for each ProfileStatusEvent, whatever the
 * event holds.
 */
package publications.browse

import events.ProfileStatusEvent

class ReloadOnStatusCallback(val viewModel: PublicationsViewModel) : (ProfileStatusEvent) -> Unit {
    override fun invoke(event: ProfileStatusEvent) {
        viewModel.loadContent()
    }
}
