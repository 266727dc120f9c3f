package app.hub.feed

import app.dialogs.ResourcesManager
import app.provider.AppConfiguration
import dagger.internal.Factory
import javax.inject.Provider

/** A new RSS tabs home view model on each get(), over the graph's resources and configuration. */
class HomeViewModelFactory(
    private val resourcesManagerProvider: Provider<ResourcesManager>,
    private val appConfigurationProvider: Provider<AppConfiguration>
) : Factory<HomeViewModel> {
    override fun get(): HomeViewModel = HomeViewModel(resourcesManagerProvider.get(), appConfigurationProvider.get())
}
