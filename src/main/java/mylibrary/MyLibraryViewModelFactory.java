/*
 * Supplies the library screen's view model to the dependency graph. Each get() resolves its
 * providers at that moment, so every view model receives whatever instances those providers hand
 * out then, not objects captured when this factory was built.
 */
package mylibrary;

import app.library.CleanupManager;
import app.mylibrary.NewspaperModelFactory;
import catalog.CatalogService;
import library.ArticleFactory;
import library.IssueFactory;
import library.books.SelectionStore;
import library.issues.MyLibraryViewModel;

/**
 * A new MyLibraryViewModel on each get(): the library catalog (CleanupManager), the service manager
 * of the newspaper model factory and a selection store over the catalog service.
 */
public final class MyLibraryViewModelFactory implements inject.Provider<MyLibraryViewModel> {
    public final NewspaperModelFactory newspaperModelFactory;
    private final javax.inject.Provider<CatalogService> catalogServiceProvider;
    public final ArticleFactory articleFactory;
    public final IssueFactory issueFactory;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider articleDetailsProvider;
    private final javax.inject.Provider<CleanupManager> libraryCatalogProvider;

    /**
     * The raw providers are stored into typed fields unchecked. A provider that yields the wrong
     * type therefore fails only when get() uses its result, not here.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public MyLibraryViewModelFactory(NewspaperModelFactory newspaperModelFactory, javax.inject.Provider catalogServiceProvider,
                                     ArticleFactory articleFactory, IssueFactory issueFactory,
                                     javax.inject.Provider articleDetailsProvider, javax.inject.Provider libraryCatalogProvider) {
        this.newspaperModelFactory = newspaperModelFactory;
        this.catalogServiceProvider = catalogServiceProvider;
        this.articleFactory = articleFactory;
        this.issueFactory = issueFactory;
        this.articleDetailsProvider = articleDetailsProvider;
        this.libraryCatalogProvider = libraryCatalogProvider;
    }

    @Override
    public MyLibraryViewModel get() {
        // A new SelectionStore is built on every call, so view models never share selection state
        // through it. Settings come from newspaperModelFactory's own settingsProvider.
        return new MyLibraryViewModel(libraryCatalogProvider.get(), newspaperModelFactory.settingsProvider.get(),
                new SelectionStore(catalogServiceProvider.get()));
    }
}
