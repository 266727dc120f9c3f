package library;

import catalog.CatalogService;

/** Gives the library's issues their catalog service (the graph's scoped one). */
public final class IssueFactory implements inject.Provider<CatalogService> {
    private final javax.inject.Provider<CatalogService> catalogServiceProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public IssueFactory(javax.inject.Provider catalogServiceProvider) {
        this.catalogServiceProvider = catalogServiceProvider;
    }

    @Override
    public CatalogService get() {
        return catalogServiceProvider.get();
    }
}
