/*
 * Reloads the held book's details when a catalog item with the same cid arrives; any other item is
 * ignored.
 */
package app.books.ui

import books.Book
import events.BookCatalogItem

class CidMatchHandler(val viewModel: BookDetailsViewModel, val book: Book) : (BookCatalogItem) -> Unit {
    override fun invoke(searchResultItem: BookCatalogItem) {
        if (searchResultItem.item.cid == book.cid) {
            viewModel.loadBookDetails(book.cid)
        }
    }
}
