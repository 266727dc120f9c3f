package app.search

import app.events.ProfileEvent
import bus.EventBus
import events.ProfileEventK
import io.reactivex.functions.Consumer

/**
 * Handles a changed service profile for the catalog: the service's cached catalog is dropped, so
 * its publication lists load again for the new profile, and the change is posted as a catalog
 * change.
 */
class ProfileEventHandler : Consumer<ProfileEvent> {

    override fun accept(event: ProfileEvent) {
        CatalogRegistry.catalogs.remove(event.item.id)
        EventBus.instance.post(ProfileEventK())
    }
}
