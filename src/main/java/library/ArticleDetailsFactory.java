/*
 * Builds ArticleDetails for the dependency graph from two providers that are asked again on every
 * call. Whether the catalog service and library catalog are shared depends on those providers.
 */
package library;

import app.library.CleanupManager;
import catalog.CatalogService;

/** A new ArticleDetails over the graph's catalog service and library catalog on each get(). */
public final class ArticleDetailsFactory implements inject.Provider<ArticleDetails> {
    private final javax.inject.Provider<CatalogService> catalogServiceProvider;
    private final javax.inject.Provider<CleanupManager> libraryCatalogProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ArticleDetailsFactory(javax.inject.Provider catalogServiceProvider, javax.inject.Provider libraryCatalogProvider) {
        this.catalogServiceProvider = catalogServiceProvider;
        this.libraryCatalogProvider = libraryCatalogProvider;
    }

    @Override
    public ArticleDetails get() {
        // Nothing is cached, so two get() calls give two distinct ArticleDetails.
        return new ArticleDetails(catalogServiceProvider.get(), libraryCatalogProvider.get());
    }
}
