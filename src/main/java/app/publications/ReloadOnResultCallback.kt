package app.publications

import app.events.UpdateEvent

/**
 * Reloads sections when an update event is received.
 */
class ReloadOnResultCallback(private val viewModel: PublicationsHubViewModel) : (UpdateEvent) -> Unit {

    /**
     * The event's contents are ignored; every event triggers a full reload.
     */
    override fun invoke(it: UpdateEvent) {
        viewModel.loadSections()
    }
}
