package app.search

import dagger.internal.Factory

/**
 * Builds a NightEditionStore over the module's storage on every get(); the graph wraps it in
 * DoubleCheck so the app keeps one store.
 */
class NightEditionStoreFactory(val module: SearchModule) : Factory<NightEditionStore> {
    override fun get(): NightEditionStore = NightEditionStore(module.provideNightEditionStorage())
}
