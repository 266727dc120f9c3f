/*
 * Carries the graph's module, the books repository and four data-source providers as public final
 * fields, each set once in the constructor; get() returns a fresh CatalogServiceImpl from its
 * no-argument constructor.
 */
package app.di2;

import app.books.CatalogServiceImpl;
import books.BooksRepository;
import catalog.CatalogService;

/**
 * The app graph's catalog service: a new CatalogServiceImpl on each get() (ScopedProvider keeps
 * the first). The repository and data sources are the ones the graph built before it.
 */
public final class CatalogServiceFactory implements inject.Provider<CatalogService> {
    public final AppModule module;
    public final BooksRepository booksRepository;
    /**
     * The four data-source providers are raw javax.inject.Provider types, so their element types
     * go unchecked at compile time; the annotation silences those warnings.
     */
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider booksLocalDataSource;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider licenseRemoteDataSource;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider purchaseRemoteDataSource;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider myLibraryRemoteDataSource;

    /**
     * Arguments are stored as given, with no null checks.
     */
    @SuppressWarnings("rawtypes")
    public CatalogServiceFactory(AppModule module, BooksRepository booksRepository, javax.inject.Provider booksLocalDataSource,
                                 javax.inject.Provider licenseRemoteDataSource, javax.inject.Provider purchaseRemoteDataSource,
                                 javax.inject.Provider myLibraryRemoteDataSource) {
        this.module = module;
        this.booksRepository = booksRepository;
        this.booksLocalDataSource = booksLocalDataSource;
        this.licenseRemoteDataSource = licenseRemoteDataSource;
        this.purchaseRemoteDataSource = purchaseRemoteDataSource;
        this.myLibraryRemoteDataSource = myLibraryRemoteDataSource;
    }

    /**
     * Two calls return two distinct objects, because nothing here caches the result.
     */
    @Override
    public CatalogService get() {
        return new CatalogServiceImpl();
    }
}
