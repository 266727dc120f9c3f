package app.books

import books.BookItem
import books.BookPage
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class BookListMerger(private val item: BookItem,
                     private val filter: NewspaperFilter) : Function1<Any, BookItem> {

    /**
     * The item must be a Group, or the cast throws. The new page's books come after the existing
     * items, and its token becomes the next one.
     */
    override fun invoke(bookPage: Any): BookItem {
        val bookPage = bookPage as BookPage
        return BookItem.Group(
                (item as BookItem.Group).group, item.items + bookPage.books(), bookPage.nextPageToken(), filter)
    }
}
