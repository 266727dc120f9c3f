package app.books.ui

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.di2.AppContainer
import app.dialogs.Resource
import app.ui.util.ViewUtils
import books.Book
import com.evsanor.pressreader.android.books.BookDetailsFragment
import com.evsanor.pressreader.android.publications.adapter.BooksAdapter
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * Shows the "more books" part for the suggestions state: the progress bar while they load, the list
 * once there are some (a tap opens that book's details), nothing when there are none or they failed.
 */
class BookDetailsStateObserver(private val fragment: BookDetailsFragment) : (Resource<List<Book>>) -> Unit {

    override fun invoke(state: Resource<List<Book>>) {
        val progress = fragment.moreBooksProgressBar
        val list = fragment.moreBooksRecyclerView
        when (state) {
            is Resource.Loading -> progress?.let(ViewUtils::show)
            is Resource.Success -> {
                progress?.let(ViewUtils::hide)
                list?.let {
                    if (state.data.isEmpty()) ViewUtils.hide(it) else ViewUtils.show(it)
                    it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                    it.adapter = BooksAdapter(object : BooksAdapter.OnBookClickListener {
                        override fun loadNextPageIfNeeded(visibleItemCount: Int, totalItemCount: Int) {
                        }

                        override fun openBook(book: Book) {
                            AppContainer.getInstance().navigationController.openBookDetails(fragment.routerFragment, bundleOf("book_id" to book.cid))
                        }
                    }).apply { setItems(state.data.map { book -> HubItem.SingleBook(book) }) }
                }
            }
            else -> {
                progress?.let(ViewUtils::hide)
                list?.let(ViewUtils::hide)
            }
        }
    }
}
