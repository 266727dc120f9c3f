/*
 * Reloads the hub on any state event, ignoring its content, unless openState is already Opened.
 */
package app.hub.feed

import events.StateEvent

class OpenIfNotOpened(private val owner: PublicationsHubViewModel) : (StateEvent) -> Unit {

    override fun invoke(p1: StateEvent) {
            if (owner.openState != PublicationsHubViewModel.OpenState.Opened)
                owner.resetAndReload()
        }
}
