/*
 * Turns a pair of a book and its action dialog into a Single of the library item paired with that
 * same dialog. The item is loaded for the dialog's service, and ServicePairMapper attaches the
 * dialog.
 */
package app.mylibrary

import io.reactivex.Single
import books.Book
import app.library2.LibraryBookItem

class BookLoadMapper(val opener: OpenBookHelper) : (Any?) -> Single<Pair<LibraryBookItem, OpenBookHelper.ActionDialog>> {
    override fun invoke(o: Any?): Single<Pair<LibraryBookItem, OpenBookHelper.ActionDialog>> {
        val (book, service) = (o as Pair<*, *>)
        val bookValue = book as Book?
        val actionDialog = service as OpenBookHelper.ActionDialog
        // The book must be non-null here, and a null first element throws before any loading
        // starts.
        val items = opener.loadLibraryItem(bookValue!!, actionDialog.service, false)
        val pairMapper = ServicePairMapper(actionDialog)
        return items.map { pairMapper(it) }
    }
}
