/*
 * Supplies a new PublicationsHubViewModel2 on each get, reading its six dependencies from
 * providers stored at construction.
 */
package app.publications;

import javax.inject.Provider;
import catalog.CatalogService;
import cobranding.GetCoBrandingUseCases;
import app.dialogs.ResourcesManager;
import featured.FeaturedContentRepository;
import app.provider.AppConfiguration;
import app.search3.PublicationSearchViewModel;
import dagger.internal.Factory;

public final class LibraryViewModelFactory implements Factory {

    /**
     * Field names do not match types, e.g. editionSource holds a PublicationSearchViewModel and
     * articleSource the AppConfiguration.
     */
    public final Provider<PublicationSearchViewModel> editionSource;
    public final Provider<AppConfiguration> articleSource;
    public final Provider<FeaturedContentRepository> searchSource;
    public final Provider<GetCoBrandingUseCases> subscriptionSource;
    public final Provider<CatalogService> issueSource;
    public final Provider<ResourcesManager> userSource;
    /**
     * Positions are 2 CatalogService, 3 ResourcesManager, 4 GetCoBrandingUseCases, 5
     * PublicationSearchViewModel, 6 FeaturedContentRepository, 7 AppConfiguration, the same order
     * PublicationsHubViewModel2 takes them. All parameters are raw Factory, so a swapped pair
     * compiles and injects the wrong object.
     */
    public LibraryViewModelFactory(Factory lazyProvider2, Factory lazyProvider3, Factory lazyProvider4, Factory lazyProvider5, Factory lazyProvider6, Factory lazyProvider7) {
        super();
        this.issueSource = lazyProvider2;
        this.userSource = lazyProvider3;
        this.subscriptionSource = lazyProvider4;
        this.editionSource = lazyProvider5;
        this.searchSource = lazyProvider6;
        this.articleSource = lazyProvider7;
    }

    @Override
    public final Object get() {
        // Each provider is read once per call, in position order, and nothing is kept for the next
        // call.
        CatalogService catalogService = this.issueSource.get();
        ResourcesManager resourcesManager = this.userSource.get();
        GetCoBrandingUseCases getCoBrandingUseCases = this.subscriptionSource.get();
        PublicationSearchViewModel publicationSearchViewModel = this.editionSource.get();
        FeaturedContentRepository featuredContentRepository = this.searchSource.get();
        AppConfiguration appConfiguration = this.articleSource.get();
        return new PublicationsHubViewModel2(catalogService, resourcesManager, getCoBrandingUseCases, publicationSearchViewModel, featuredContentRepository, appConfiguration);
    }
}
