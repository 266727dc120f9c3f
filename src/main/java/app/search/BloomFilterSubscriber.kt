/*
 * Has two roles. As an observable source it requests get-bloom-filter from the active service with
 * caching off, passes the bf element's text to a TextElementHandler bound to the emitter, then
 * completes. As a BloomFilterEvent consumer it clears that service's catalog tables, drops its
 * registry entry and posts a ProfileEventK.
 */
package app.search

import app.di2.AppContainer
import bus.EventBus
import events.ProfileEventK
import app.events.BloomFilterEvent
import parsers.TextElementHandler
import app.api.ActivationRequest

class BloomFilterSubscriber : io.reactivex.ObservableOnSubscribe<Any>, io.reactivex.functions.Consumer<BloomFilterEvent> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
        val loader = ActivationRequest("get-bloom-filter", false)
        loader.cacheable = false
        loader.rootElement.getChild("bf").setEndTextElementListener(TextElementHandler(1, emitter))
        loader.execute(AppContainer.instance.serviceManager.activeService, null)
        emitter.onComplete()
    }

    override fun accept(info: BloomFilterEvent) {
        val service = info.service
        val catalog = CatalogRegistry.getCatalog(service, false)
        catalog.clearCatalog()
        CatalogRegistry.catalogs.remove(service.id)

        // notify that the catalog changed
        EventBus.instance.post(ProfileEventK())
    }

}
