package viewmodel

import events.ProfileUpdateEvent
import publications.browse.PublicationsViewModel

/** A profile change rebuilds the list; the event's contents are ignored. */
class ReloadOnUpdateCallback(val viewModel: PublicationsViewModel) : (ProfileUpdateEvent) -> Unit {
    override fun invoke(event: ProfileUpdateEvent) {
        viewModel.loadContent()
    }
}
