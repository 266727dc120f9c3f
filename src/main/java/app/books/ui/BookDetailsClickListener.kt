package app.books.ui

import android.view.View
import books.Book
import books.ContentAvailability
import com.evsanor.pressreader.android.books.BookDetailsFragment

/** A click on the book's cover opens the book as its availability allows (as the get/read button does). */
class BookDetailsClickListener(
    private val fragment: BookDetailsFragment,
    private val book: Book,
    private val contentAvailability: ContentAvailability
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.openBook(book, contentAvailability)
    }
}
