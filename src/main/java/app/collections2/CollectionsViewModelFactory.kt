package app.collections2

import app.dialogs.ResourcesManager
import app.provider.AppConfiguration
import dagger.internal.Factory
import javax.inject.Provider

/** A new collections view model on each get(), over the graph's resources and configuration. */
class CollectionsViewModelFactory(
    private val resourcesManagerProvider: Provider<ResourcesManager>,
    private val appConfigurationProvider: Provider<AppConfiguration>
) : Factory<CollectionsViewModel> {
    override fun get(): CollectionsViewModel =
        CollectionsViewModel(resourcesManagerProvider.get(), appConfigurationProvider.get())
}
