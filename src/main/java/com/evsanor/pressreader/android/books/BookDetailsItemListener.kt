package com.evsanor.pressreader.android.books

import androidx.core.os.bundleOf
import app.navigation.NavigationController
import books.Book
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** The links of a book details' rows: a row's title opens its books, a book its details. */
class BookDetailsItemListener(private val fragment: BookDetailsFragment) : BooksListItemView.Listener {
    override fun openCatalog(filter: NewspaperFilter) {
        NavigationController.openCatalog(fragment.pageController, fragment.routerFragment, filter, false, false)
    }

    override fun openBook(book: Book) {
        fragment.pageController.openBookDetails(fragment.routerFragment, bundleOf("book_id" to book.cid))
    }
}
