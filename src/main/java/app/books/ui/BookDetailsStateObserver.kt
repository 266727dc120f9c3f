package app.books.ui

import app.dialogs.Resource
import app.ui.util.ViewUtils
import books.Book
import com.evsanor.pressreader.android.books.BookDetailsFragment

/**
 * Shows the "more books" part for the suggestions state: the progress bar while they load, the list
 * once there are some, nothing when there are none or they failed.
 */
class BookDetailsStateObserver(private val fragment: BookDetailsFragment) : (Resource<List<Book>>) -> Unit {

    override fun invoke(state: Resource<List<Book>>) {
        val progress = fragment.moreBooksProgressBar
        val list = fragment.moreBooksRecyclerView
        when (state) {
            is Resource.Loading -> progress?.let(ViewUtils::show)
            is Resource.Success -> {
                progress?.let(ViewUtils::hide)
                list?.let { if (state.data.isEmpty()) ViewUtils.hide(it) else ViewUtils.show(it) }
            }
            else -> {
                progress?.let(ViewUtils::hide)
                list?.let(ViewUtils::hide)
            }
        }
    }
}
