/*
 * Callback that reloads the view model's content on every ProfileEvent, whatever the event
 * contains.
 */
package publications.browse

import events.ProfileEvent

class ReloadOnEventCallback(val viewModel: PublicationsViewModel) : (ProfileEvent) -> Unit {
    override fun invoke(event: ProfileEvent) {
        viewModel.loadContent()
    }
}
