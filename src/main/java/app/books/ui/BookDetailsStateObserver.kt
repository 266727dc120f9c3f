package app.books.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs.Resource
import app.ui.util.ViewUtils
import books.BookItem
import com.evsanor.pressreader.android.books.BookDetailsFragment
import com.evsanor.pressreader.android.books.BookDetailsItemListener
import com.evsanor.pressreader.android.books.BooksListAdapter

/**
 * Shows the rows under the book for the suggestions state (more by the author, the books of its
 * categories): the progress bar while they load, the rows once there are some (a row's title opens
 * its list, a book its details), nothing when there are none or they failed.
 */
class BookDetailsStateObserver(private val fragment: BookDetailsFragment) : (Resource<List<BookItem>>) -> Unit {

    override fun invoke(state: Resource<List<BookItem>>) {
        val progress = fragment.moreBooksProgressBar
        val list = fragment.moreBooksRecyclerView
        when (state) {
            is Resource.Loading -> progress?.let(ViewUtils::show)
            is Resource.Success -> {
                progress?.let(ViewUtils::hide)
                list?.let {
                    if (state.data.isEmpty()) ViewUtils.hide(it) else ViewUtils.show(it)
                    it.layoutManager = LinearLayoutManager(it.context)
                    it.adapter = BooksListAdapter(BookDetailsItemListener(fragment)).apply { items = state.data }
                }
            }
            else -> {
                progress?.let(ViewUtils::hide)
                list?.let(ViewUtils::hide)
            }
        }
    }
}
