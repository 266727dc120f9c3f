package app.publications;

import aw.a_2;
import catalog.CatalogService;
import app.dialogs.ResourcesManager;
import app.provider.AppConfiguration;
import app.search3.PublicationsSearchViewModel;
import vu.d_2;

public final class IssueViewModelFactory implements d_2 {

    public final a_2<PublicationsSearchViewModel> editionSource;
    public final a_2<CatalogService> issueSource;
    public final a_2<AppConfiguration> userSource;
    public final a_2<ResourcesManager> articleSource;
    /**
     * Argument order equals SearchViewModel's: PublicationsSearchViewModel, CatalogService,
     * AppConfiguration, ResourcesManager. Raw d_2 parameters let a misordered call compile.
     */
    public IssueViewModelFactory(d_2 lazyProvider2, d_2 lazyProvider3, d_2 lazyProvider4, d_2 lazyProvider5) {
        super();
        this.editionSource = lazyProvider2;
        this.issueSource = lazyProvider3;
        this.userSource = lazyProvider4;
        this.articleSource = lazyProvider5;
    }

    /**
     * Returns a new SearchViewModel on every call.
     */
    @Override
    public final Object get() {
        SearchViewModel searchViewModel;
        searchViewModel = new SearchViewModel(this.editionSource.get(), this.issueSource.get(), this.userSource.get(), this.articleSource.get());
        return searchViewModel;
    }
}
