package publications.browse

import app.dialogs.ResourcesManager
import dagger.internal.Factory
import featured.FeaturedContentRepository
import javax.inject.Provider

/** A new publications browse view model on each get(), over the graph's resources and featured content. */
class PublicationsViewModelFactory(
    private val resourcesManagerProvider: Provider<ResourcesManager>,
    private val featuredContentRepositoryProvider: Provider<FeaturedContentRepository>
) : Factory<PublicationsViewModel> {
    override fun get(): PublicationsViewModel =
        PublicationsViewModel(resourcesManagerProvider.get(), featuredContentRepositoryProvider.get())
}
