/*
 * Reloads the hub on any state event, ignoring its content, only while openState is Closed.
 */
package app.hub.feed

import events.StateEvent

class CloseIfClosed(private val owner: PublicationsHubViewModel) : (StateEvent) -> Unit {

    override fun invoke(p1: StateEvent) {
        if (owner.openState == PublicationsHubViewModel.OpenState.Closed)
            owner.resetAndReload()
    }
}
