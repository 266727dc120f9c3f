package servicepresenter

import bus.EventBus
import store.NewspaperStore

/**
 * Sends the service component's requests through the store and tells the app of each answer on
 * the event bus.
 */
class ServicePresenter(val store: NewspaperStore, val eventBus: EventBus)
