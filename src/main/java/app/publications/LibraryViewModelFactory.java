package app.publications;

import aw.a_2;
import catalog.CatalogService;
import cobranding.GetCoBrandingUseCases;
import app.dialogs.ResourcesManager;
import featured.FeaturedContentRepository;
import app.provider.AppConfiguration;
import app.search3.PublicationSearchViewModel;
import vu.d_2;

public final class LibraryViewModelFactory implements d_2 {

    public final a_2<PublicationSearchViewModel> editionSource;
    public final a_2<AppConfiguration> articleSource;
    public final a_2<FeaturedContentRepository> searchSource;
    public final a_2<GetCoBrandingUseCases> subscriptionSource;
    public final a_2<CatalogService> issueSource;
    public final a_2<ResourcesManager> userSource;
    /**
     * Positions: 2 CatalogService, 3 ResourcesManager, 4 GetCoBrandingUseCases, 5
     * PublicationSearchViewModel, 6 FeaturedContentRepository, 7 AppConfiguration. This differs
     * from the field declaration order, so match by type when adding a dependency.
     */
    public LibraryViewModelFactory(d_2 lazyProvider2, d_2 lazyProvider3, d_2 lazyProvider4, d_2 lazyProvider5, d_2 lazyProvider6, d_2 lazyProvider7) {
        super();
        this.issueSource = lazyProvider2;
        this.userSource = lazyProvider3;
        this.subscriptionSource = lazyProvider4;
        this.editionSource = lazyProvider5;
        this.searchSource = lazyProvider6;
        this.articleSource = lazyProvider7;
    }

    /**
     * Each get() reads all six sources and returns a new PublicationsHubViewModel2.
     */
    @Override
    public final Object get() {
        CatalogService catalogService = this.issueSource.get();
        ResourcesManager resourcesManager = this.userSource.get();
        GetCoBrandingUseCases getCoBrandingUseCases = this.subscriptionSource.get();
        PublicationSearchViewModel publicationSearchViewModel = this.editionSource.get();
        FeaturedContentRepository featuredContentRepository = this.searchSource.get();
        AppConfiguration appConfiguration = this.articleSource.get();
        return new PublicationsHubViewModel2(catalogService, resourcesManager, getCoBrandingUseCases, publicationSearchViewModel, featuredContentRepository, appConfiguration);
    }
}
