package library;

import app.library.CleanupManager;
import catalog.CatalogService;

/** The library's article details: the catalog service and the library catalog (CleanupManager) it reads. */
public final class ArticleDetails {
    public final CatalogService catalogService;
    public final CleanupManager libraryCatalog;

    public ArticleDetails(CatalogService catalogService, CleanupManager libraryCatalog) {
        this.catalogService = catalogService;
        this.libraryCatalog = libraryCatalog;
    }
}
