/*
 * Builds the publications search view model from the search view model and a publication search
 * view model created here over the featured content repository.
 */
package app.di2

import featured.FeaturedContentRepository
import app.search3.PublicationSearchViewModel
import app.search3.PublicationsSearchViewModel
import app.search3.SearchViewModel

class SearchPresenterFactory (val module : HandlerFactory, publicationsSearchSource: dagger.internal.Factory<SearchViewModel>,
                              featuredContentRepositorySource: dagger.internal.Factory<FeaturedContentRepository> ): dagger.internal.Factory<PublicationsSearchViewModel> {
    val publicationsSearchSource: javax.inject.Provider<SearchViewModel> = publicationsSearchSource
    val featuredContentRepositorySource: javax.inject.Provider<FeaturedContentRepository> = featuredContentRepositorySource
    /**
     * The second flag, which FeaturedSearchFactory derives from the configuration's
     * suggestionsDisabled, is false here whatever the configuration says.
     */
    override fun get(): PublicationsSearchViewModel =
        PublicationsSearchViewModel(
            publicationsSearchSource.get(), PublicationSearchViewModel(false, false, featuredContentRepository = featuredContentRepositorySource.get()))
}
