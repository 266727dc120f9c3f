package app.books.ui

import android.view.View
import app.books.model.Author
import books.Book
import com.evsanor.pressreader.android.books.BookDetailsItemListener
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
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

    companion object {
        /** An author's name on the details opens the catalog of that author's books. */
        operator fun invoke(author: Author, fragment: BookDetailsFragment): View.OnClickListener = View.OnClickListener {
            BookDetailsItemListener(fragment).openCatalog(
                NewspaperFilterFactory.create(author.name ?: "", NewspaperFilter.NewspaperFilterOptions(
                    NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.ALL,
                    category = "A01",
                    authorId = author.id
                ))
            )
        }
    }
}
