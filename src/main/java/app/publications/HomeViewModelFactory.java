/*
 * Supplies a new PublicationsHubViewModel on each get, built from twelve dependencies pulled from
 * twelve providers fixed at construction. Nothing is cached between calls, so every get queries
 * all twelve providers again. The constructor only stores providers, and all lookups happen in
 * get.
 */
package app.publications;

import javax.inject.Provider;
import catalog.CatalogService;
import cobranding.GetCoBrandingUseCases;
import com.evsanor.pressreader.android.deeplinking.DeepLinking;
import app.dialogs.ResourcesManager;
import featured.FeaturedContentRepository;
import permissions.PermissionHelperWrapper;
import notifications.NotificationPermissionUseCase;
import trial.TrialEligibilityDelegate;
import app.provider.AppConfiguration;
import app.provider.UserSettings;
import mirovik.MirovikRepository;
import app.search3.BrazeCardsRepository;
import dagger.internal.Factory;

/**
 * Implements the raw Factory type, so get is declared to return Object.
 */
public final class HomeViewModelFactory implements Factory {

    /**
     * Field names do not describe their contents, so go by the generic type: e.g. analyticsSource
     * holds UserSettings and deepLinkSource holds TrialEligibilityDelegate.
     */
    public final Provider<UserSettings> analyticsSource;
    public final Provider<AppConfiguration> articleSource;
    public final Provider<MirovikRepository> bookmarkSource;
    public final Provider<TrialEligibilityDelegate> deepLinkSource;
    public final Provider<ResourcesManager> editionSource;
    public final Provider<DeepLinking> feedSource;
    public final Provider<CatalogService> issueSource;
    public final Provider<NotificationPermissionUseCase> librarySource;
    public final Provider<BrazeCardsRepository> newsSource;
    public final Provider<GetCoBrandingUseCases> searchSource;
    public final Provider<FeaturedContentRepository> subscriptionSource;
    public final Provider<PermissionHelperWrapper> userSource;
    /**
     * Argument position fixes the dependency: lazyProvider2 supplies AppConfiguration, 3
     * CatalogService, 4 ResourcesManager, and so on through 13 FeaturedContentRepository. All
     * parameters are raw Factory, so swapping two still compiles but injects the wrong object.
     */
    public HomeViewModelFactory(Factory lazyProvider2, Factory lazyProvider3, Factory lazyProvider4, Factory lazyProvider5, Factory lazyProvider6, Factory lazyProvider7, Factory lazyProvider8, Factory lazyProvider9, Factory lazyProvider10, Factory lazyProvider11, Factory lazyProvider12, Factory lazyProvider13) {
        super();
        // Providers are stored without null checks, so a null one fails only when get reaches it.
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
        // Local names also differ from their types: contextHelper is a PermissionHelperWrapper and
        // promotionsRepository a TrialEligibilityDelegate.
        PermissionHelperWrapper contextHelper;
        BrazeCardsRepository brazeCardsRepository;
        DeepLinking deepLinkManager;
        NotificationPermissionUseCase notificationPermissionUseCase;
        TrialEligibilityDelegate promotionsRepository;
        MirovikRepository regionRepository;
        // The first nine providers are read into locals and the last three inline in the call. All
        // are read in position order 2 through 13, since Java evaluates arguments left to right.
        appConfiguration = this.articleSource.get();
        catalogService = this.issueSource.get();
        resourcesManager = this.editionSource.get();
        contextHelper = this.userSource.get();
        brazeCardsRepository = this.newsSource.get();
        deepLinkManager = this.feedSource.get();
        notificationPermissionUseCase = this.librarySource.get();
        promotionsRepository = this.deepLinkSource.get();
        regionRepository = this.bookmarkSource.get();
        // Argument order follows constructor position, e.g. lazyProvider11 (GetCoBrandingUseCases)
        // becomes the tenth argument and lazyProvider13 the twelfth.
        return new PublicationsHubViewModel(appConfiguration, catalogService, resourcesManager, contextHelper, brazeCardsRepository, deepLinkManager, notificationPermissionUseCase, promotionsRepository, regionRepository, this.searchSource.get(), this.analyticsSource.get(), this.subscriptionSource.get());
    }
}
