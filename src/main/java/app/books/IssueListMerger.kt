package app.books

import books.BookItem
import books.BookPage
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class IssueListMerger(private val item: BookItem,
                      private val filter: NewspaperFilter) : Function1<Any, BookItem> {

    override fun invoke(newspaperPage: Any): BookItem {
        val newspaperPage = newspaperPage as BookPage
        // The item must be MoreFromAuthor, or the cast throws. New books go after existing items;
        // the token comes from the new page.
        return BookItem
                .MoreFromAuthor(
                        (item as BookItem.MoreFromAuthor).author, item.items + newspaperPage.books(), newspaperPage.nextPageToken(), filter)
    }
}
