/*
 * Builds the publication search view model over the featured content repository, with suggestions
 * on unless the app configuration disables them.
 */
package app.di2

import featured.FeaturedContentRepository
import app.search3.PublicationSearchViewModel

class FeaturedSearchFactory (val module : HandlerFactory, featuredContentRepositorySource: dagger.internal.Factory<FeaturedContentRepository> ): dagger.internal.Factory<PublicationSearchViewModel> {
    val featuredContentRepositorySource: javax.inject.Provider<FeaturedContentRepository> = featuredContentRepositorySource
    override fun get(): PublicationSearchViewModel {
        val featuredContentRepository = featuredContentRepositorySource.get()
        // The configuration is read through the container singleton; getInstance() throws if
        // getOrCreateInstance has not run yet.
        val suggestionsDisabled = AppContainer.getInstance()!!.getAppConfiguration().searchSettings.suggestionsDisabled
        return PublicationSearchViewModel(
            true, !suggestionsDisabled, featuredContentRepository = featuredContentRepository)
    }
}
