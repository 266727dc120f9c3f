package app.books.ui

import books.Book
import io.reactivex.functions.Consumer

/** A borrowing of the shown book finished: its details and availability are loaded again. */
class BookEventHandler(private val viewModel: BookDetailsViewModel, private val book: Book) : Consumer<String> {
    override fun accept(bookId: String) {
        if (bookId == book.id) {
            viewModel.loadBookDetails(bookId)
        }
    }
}
