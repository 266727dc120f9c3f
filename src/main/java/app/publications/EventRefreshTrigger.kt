/*
 * Reloads the hub's sections on each content-changed event, ignoring the event's contents.
 */
package app.publications

import events.ContentChangedEvent

class EventRefreshTrigger(
    private val viewModel: PublicationsHubViewModel,
) : (ContentChangedEvent) -> Unit {

    override fun invoke(p1: ContentChangedEvent) {
        viewModel.loadSections()
    }
}
