/*
 * Chooses the books repository from AppModule.booksEnabled. When the flag is true, it builds a
 * DefaultBooksRepository from five data sources taken from the injected factories. Otherwise it
 * returns a DisabledBooksRepository that needs none of them. The result is typed Any, so callers
 * must cast it to the repository type they expect.
 */
package app.di2

import app.books.DefaultBooksRepository
import app.books.DisabledBooksRepository
import app.books.remote.BooksMyLibraryRemoteDataSource
import app.books.remote.LicenseRemoteDataSource
import app.books.remote.PurchaseRemoteDataSource
import app.books.source.BooksLocalDataSource
import app.books.source.BooksRemoteDataSource
import dagger.internal.Factory

class BooksRepositoryFactory(
    val module: AppModule,
    val booksRemoteDataSourceProvider: Factory<BooksRemoteDataSource>,
    val booksLocalDataSourceProvider: Factory<BooksLocalDataSource>,
    val licenseRemoteDataSourceProvider: Factory<LicenseRemoteDataSource>,
    val purchaseRemoteDataSourceProvider: Factory<PurchaseRemoteDataSource>,
    val myLibraryRemoteDataSourceProvider: Factory<BooksMyLibraryRemoteDataSource>
) : Factory<Any> {

    /**
     * All five factories' get() runs before the flag is checked, so each one is invoked even when
     * the disabled repository is returned.
     */
    override fun get(): Any {
        val booksRemoteDataSource = booksRemoteDataSourceProvider.get()
        val booksLocalDataSource = booksLocalDataSourceProvider.get()
        val licenseRemoteDataSource = licenseRemoteDataSourceProvider.get()
        val purchaseRemoteDataSource = purchaseRemoteDataSourceProvider.get()
        val myLibraryRemoteDataSource = myLibraryRemoteDataSourceProvider.get()
        // The flag is read on each get(), so every call decides again which implementation to
        // return.
        return if (module.booksEnabled) {
            DefaultBooksRepository(
                booksRemoteDataSource,
                booksLocalDataSource,
                licenseRemoteDataSource,
                purchaseRemoteDataSource,
                myLibraryRemoteDataSource
            )
        } else {
            DisabledBooksRepository()
        }
    }
}
