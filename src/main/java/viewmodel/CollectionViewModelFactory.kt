package viewmodel

import app.dialogs.ResourcesManager
import app.provider.AppConfiguration
import dagger.internal.Factory
import javax.inject.Provider

/** A new collection screen view model on each get(), over the graph's resources and configuration. */
class CollectionViewModelFactory(
    private val resourcesManagerProvider: Provider<ResourcesManager>,
    private val appConfigurationProvider: Provider<AppConfiguration>
) : Factory<CollectionViewModel> {
    override fun get(): CollectionViewModel =
        CollectionViewModel(resourcesManagerProvider.get(), appConfigurationProvider.get())
}
