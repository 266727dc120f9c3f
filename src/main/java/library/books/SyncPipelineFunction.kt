/*
 * Takes the shelf list and the missing ids from the merge step and fetches each missing book. It
 * adds a new library item for each book whose cid is not stored yet. The fetched list is
 * discarded, so the Single only signals completion.
 */
package library.books

import mylibrary.MyLibraryItemDbAdapter as LibraryItemsStorage
import books.Book
import li.ShelfItem
import app.library2.LibraryBookItem
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext

class SyncPipelineFunction(private val owner: BooksLibrarySync) : (Pair<List<ShelfItem>, Set<String>>) -> Single<Unit> {
    override fun invoke(t: Pair<List<ShelfItem>, Set<String>>): Single<Unit> {
        val books = t.first
        val identifiers = t.second
        val missing = Observable.fromIterable(identifiers)
        // Books are fetched one at a time in set order, and a failed fetch gives Book(null)
        // instead of ending the stream.
        val missingResult = missing.concatMapSingle { bookId: String ->
            SingleResumeNext(owner.booksRepository.getBook(bookId), EmptyBookOnErrorMapper.EMPTY_ON_ERROR)
        }.toList()

        return SingleMap(SingleDoOnSuccess(missingResult) { result: List<Book> ->
            val lock = owner.lock

            // The cid lookup and the insert both run under owner.lock, so other code that locks it
            // can't add the same cid in between.
            synchronized(lock) {
                for (book in result) {
                    val cid = book.getCid()
                    val data = owner.libraryItems.findItemsByCid(cid)
                    if (data.isEmpty()) {
                        val item = LibraryBookItem(book, null)
                        // The item is marked completed only when a purchased shelf entry has this
                        // book's id.
                        val purchased = books
                            .filter { purchasedBook -> purchasedBook.isPurchased() }
                            .any { purchasedBook -> purchasedBook.getBookId() == book.getId() }
                        item.isCompleted = purchased
                        // The database row id is set before the item is added to
                        // owner.libraryItems.
                        item.rowId = LibraryItemsStorage.insert(item)
                        owner.libraryItems.addItem(item, true)
                    }
                }
            }
        }, ListDiscardConsumer.DISCARDER)
    }
}
