package library;

import catalog.CatalogService;

/** Gives the library's articles their catalog service (the graph's scoped one). */
public final class ArticleFactory implements inject.Provider<CatalogService> {
    private final javax.inject.Provider<CatalogService> catalogServiceProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ArticleFactory(javax.inject.Provider catalogServiceProvider) {
        this.catalogServiceProvider = catalogServiceProvider;
    }

    @Override
    public CatalogService get() {
        return catalogServiceProvider.get();
    }
}
