/*
 * Supplies a new SearchViewModel on each get from four providers, queried in constructor order.
 */
package app.publications;

import javax.inject.Provider;
import catalog.CatalogService;
import app.dialogs.ResourcesManager;
import app.provider.AppConfiguration;
import app.search3.PublicationsSearchViewModel;
import dagger.internal.Factory;

public final class IssueViewModelFactory implements Factory {

    /**
     * Names do not match types: editionSource holds PublicationsSearchViewModel, userSource
     * AppConfiguration and articleSource ResourcesManager.
     */
    public final Provider<PublicationsSearchViewModel> editionSource;
    public final Provider<CatalogService> issueSource;
    public final Provider<AppConfiguration> userSource;
    public final Provider<ResourcesManager> articleSource;
    /**
     * Argument order equals SearchViewModel's: PublicationsSearchViewModel, CatalogService,
     * AppConfiguration, ResourcesManager. Raw Factory parameters let a misordered call compile.
     */
    public IssueViewModelFactory(Factory lazyProvider2, Factory lazyProvider3, Factory lazyProvider4, Factory lazyProvider5) {
        super();
        this.editionSource = lazyProvider2;
        this.issueSource = lazyProvider3;
        this.userSource = lazyProvider4;
        this.articleSource = lazyProvider5;
    }

    @Override
    public final Object get() {
        SearchViewModel searchViewModel;
        // Arguments evaluate left to right, so the four providers are read in the order they were
        // passed. Whatever each returns, null included, goes to SearchViewModel unchanged.
        searchViewModel = new SearchViewModel(this.editionSource.get(), this.issueSource.get(), this.userSource.get(), this.articleSource.get());
        return searchViewModel;
    }
}
