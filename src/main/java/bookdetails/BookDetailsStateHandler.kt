package bookdetails

import android.text.TextUtils
import app.books.ui.BookDescriptionToggle
import app.books.ui.BookDetailsViewModel
import app.books.ui.DescriptionLayoutListener
import app.dialogs.Resource
import app.ui.util.ViewUtils
import com.evsanor.pressreader.android.books.BookDetailsFragment

/**
 * Renders the book's details state: Loading shows the loading status over the hidden content,
 * Success fills the titles, author and description and sets the buttons for the book's
 * availability, Error shows the message with a retry.
 */
class BookDetailsStateHandler(private val fragment: BookDetailsFragment) :
    (Resource<BookDetailsViewModel.BookDetails>) -> Unit {

    override fun invoke(state: Resource<BookDetailsViewModel.BookDetails>) {
        when (state) {
            is Resource.Loading -> {
                fragment.loadingStatusView?.let {
                    it.showLoading(null)
                    ViewUtils.show(it)
                }
                fragment.scrollView?.let(ViewUtils::hide)
            }
            is Resource.Success -> {
                val book = state.data.book
                fragment.toolbarTitle?.text = book.title
                fragment.toolbarSubtitle?.text = book.authorName
                fragment.bookTitle?.text = book.title
                fragment.bookSubtitle?.text = book.authorName
                fragment.thumbnailTitle?.text = book.title
                fragment.thumbnailAuthor?.text = book.authorName
                // Three lines at first; the toggle shows once the layout finds the text cut.
                fragment.bookDescription?.run {
                    text = book.description.orEmpty()
                    maxLines = 3
                    ellipsize = TextUtils.TruncateAt.END
                    viewTreeObserver.addOnGlobalLayoutListener(DescriptionLayoutListener(this, fragment))
                }
                fragment.expansionTextView?.setOnClickListener(BookDescriptionToggle(fragment))
                fragment.updateButtons(book, state.data.availability)
                fragment.loadingStatusView?.hide()
                fragment.scrollView?.let(ViewUtils::show)
            }
            is Resource.Error -> {
                fragment.scrollView?.let(ViewUtils::hide)
                fragment.loadingStatusView?.let {
                    it.showError(state.message, state.retryable)
                    ViewUtils.show(it)
                }
            }
            else -> Unit
        }
    }
}
