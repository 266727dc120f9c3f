package app.publications;

import aw.a_2;
import catalog.CatalogService;
import cobranding.GetCoBrandingUseCases;
import com.evsanor.pressreader.android.deeplinking.DeepLinkManager;
import app.dialogs.ResourcesManager;
import featured.FeaturedContentRepository;
import helpers.ContextHelper;
import notifications.NotificationPermissionUseCase;
import promotions.PromotionsRepository;
import app.provider.AppConfiguration;
import app.provider.UserSettings;
import regions.RegionRepository;
import app.search3.BrazeCardsRepository;
import vu.d_2;

/**
 * Builds a new PublicationsHubViewModel on every get(), calling get() on all twelve sources each
 * time.
 */
public final class HomeViewModelFactory implements d_2 {

    public final a_2<UserSettings> analyticsSource;
    public final a_2<AppConfiguration> articleSource;
    public final a_2<RegionRepository> bookmarkSource;
    public final a_2<PromotionsRepository> deepLinkSource;
    public final a_2<ResourcesManager> editionSource;
    public final a_2<DeepLinkManager> feedSource;
    public final a_2<CatalogService> issueSource;
    public final a_2<NotificationPermissionUseCase> librarySource;
    public final a_2<BrazeCardsRepository> newsSource;
    public final a_2<GetCoBrandingUseCases> searchSource;
    public final a_2<FeaturedContentRepository> subscriptionSource;
    public final a_2<ContextHelper> userSource;
    /**
     * Argument position fixes the dependency: lazyProvider2 supplies AppConfiguration, 3
     * CatalogService, 4 ResourcesManager, and so on through 13 FeaturedContentRepository. All
     * parameters are raw d_2, so swapping two still compiles but injects the wrong object.
     */
    public HomeViewModelFactory(d_2 lazyProvider2, d_2 lazyProvider3, d_2 lazyProvider4, d_2 lazyProvider5, d_2 lazyProvider6, d_2 lazyProvider7, d_2 lazyProvider8, d_2 lazyProvider9, d_2 lazyProvider10, d_2 lazyProvider11, d_2 lazyProvider12, d_2 lazyProvider13) {
        super();
        this.articleSource = lazyProvider2;
        this.issueSource = lazyProvider3;
        this.editionSource = lazyProvider4;
        this.userSource = lazyProvider5;
        this.newsSource = lazyProvider6;
        this.feedSource = lazyProvider7;
        this.librarySource = lazyProvider8;
        this.deepLinkSource = lazyProvider9;
        this.bookmarkSource = lazyProvider10;
        this.searchSource = lazyProvider11;
        this.analyticsSource = lazyProvider12;
        this.subscriptionSource = lazyProvider13;
    }

    @Override
    public final Object get() {
        AppConfiguration appConfiguration;
        CatalogService catalogService;
        ResourcesManager resourcesManager;
        ContextHelper contextHelper;
        BrazeCardsRepository brazeCardsRepository;
        DeepLinkManager deepLinkManager;
        NotificationPermissionUseCase notificationPermissionUseCase;
        PromotionsRepository promotionsRepository;
        RegionRepository regionRepository;
        // Sources are read in the order PublicationsHubViewModel takes them. The last three are
        // read inline in the constructor call.
        appConfiguration = this.articleSource.get();
        catalogService = this.issueSource.get();
        resourcesManager = this.editionSource.get();
        contextHelper = this.userSource.get();
        brazeCardsRepository = this.newsSource.get();
        deepLinkManager = this.feedSource.get();
        notificationPermissionUseCase = this.librarySource.get();
        promotionsRepository = this.deepLinkSource.get();
        regionRepository = this.bookmarkSource.get();
        return new PublicationsHubViewModel(appConfiguration, catalogService, resourcesManager, contextHelper, brazeCardsRepository, deepLinkManager, notificationPermissionUseCase, promotionsRepository, regionRepository, this.searchSource.get(), this.analyticsSource.get(), this.subscriptionSource.get());
    }
}
