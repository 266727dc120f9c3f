package app.di2

import app.featured.FeaturedContentRepository
import app.search3.PublicationSearchViewModel
import app.search3.PublicationsSearchViewModel
import app.search3.SearchViewModel

class SearchPresenterFactory (val module : HandlerFactory, publicationsSearchSource: vu.d_2<SearchViewModel>,
                              featuredContentRepositorySource: vu.d_2<FeaturedContentRepository> ): vu.d_2<PublicationsSearchViewModel> {
    val publicationsSearchSource: aw.a_2<SearchViewModel> = publicationsSearchSource
    val featuredContentRepositorySource: aw.a_2<FeaturedContentRepository> = featuredContentRepositorySource
    /**
     * Wraps the injected search model with a fresh publication search model whose two flags are
     * off, unlike the featured search one.
     */
    override fun get(): PublicationsSearchViewModel =
        PublicationsSearchViewModel(
            publicationsSearchSource.get(), PublicationSearchViewModel(false, false, featuredContentRepositorySource.get(), 31))
}
