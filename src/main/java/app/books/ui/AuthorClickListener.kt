/*
 * Opens the catalog filtered to one author's books when clicked. The filter is titled with
 * authorName, uses type ALL and the fixed category code, and takes the author id from
 * moreFromAuthor.
 */
package app.books.ui

import android.view.View
import books.BookItem
import com.evsanor.pressreader.android.books.BooksListItemView
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class AuthorClickListener(
    private val itemView: BooksListItemView,
    private val authorName: String,
    private val moreFromAuthor: BookItem.MoreFromAuthor
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view is ignored, and nothing happens when the item view has no listener.
        itemView.listener?.openCatalog(
            NewspaperFilterFactory.create(
                authorName,
                NewspaperFilter.NewspaperFilterOptions(
                    NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.ALL,
                    category = "A01",
                    authorId = moreFromAuthor.author.id
                )
            )
        )
    }
}
