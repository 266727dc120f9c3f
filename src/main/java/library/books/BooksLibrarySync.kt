package library.books

import app.library.CleanupManager
import catalog.CatalogService
import io.reactivex.Single
import li.ShelfItem

/**
 * Keeps the library's books in step with the account's shelf: local books no longer on it are
 * removed, and its books the device lacks are fetched and added (under lock).
 */
class BooksLibrarySync(
    @JvmField val libraryItems: CleanupManager,
    @JvmField val booksRepository: CatalogService,
) {
    @JvmField
    val lock = Any()

    fun sync(shelf: List<ShelfItem>): Single<Unit> =
        Single.fromCallable(LocalDocumentsCallable(this))
            .map { local -> MergeLocalRemoteFunction.MERGER(local, shelf) }
            .flatMap(SyncPipelineFunction(this))
}
