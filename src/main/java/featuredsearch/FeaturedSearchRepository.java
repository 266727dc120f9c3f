package featuredsearch;

import app.di2.FeaturedSearchFactory;
import app.search3.PublicationsSearchViewModel;
import app.search3.SearchViewModel;

/** A new PublicationsSearchViewModel on each get(): a fresh search model over the featured search model the factory makes. */
public final class FeaturedSearchRepository implements inject.Provider<PublicationsSearchViewModel> {
    public final FeaturedSearchFactory featuredSearchFactory;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider configurationProvider;

    @SuppressWarnings("rawtypes")
    public FeaturedSearchRepository(FeaturedSearchFactory featuredSearchFactory, javax.inject.Provider configurationProvider) {
        this.featuredSearchFactory = featuredSearchFactory;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public PublicationsSearchViewModel get() {
        return new PublicationsSearchViewModel(new SearchViewModel(), featuredSearchFactory.get());
    }
}
