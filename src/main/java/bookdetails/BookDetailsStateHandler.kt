package bookdetails

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import app.books.ui.BooksClickDispatcher
import app.books.ui.ContributorClickListener
import com.evsanor.pressreader.android.books.BookAuthorTextView
import com.evsanor.pressreader.android.books.BookCategoryTextView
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
                // Each author and category links to its books.
                showLinks(fragment.authorsFlow, book.authors.orEmpty().filter { !it.name.isNullOrEmpty() }) { author ->
                    BookAuthorTextView(fragment.requireContext()).apply {
                        text = author.name
                        setOnClickListener(ContributorClickListener(author, fragment))
                    }
                }
                showLinks(fragment.genresFlow, book.categories.orEmpty()) { category ->
                    BookCategoryTextView(fragment.requireContext()).apply {
                        text = category.name
                        setOnClickListener(BooksClickDispatcher(category, fragment, 0))
                    }
                }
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

    /** Puts a view of each item in the flow, in place of the views a book shown before put there. */
    private fun <T> showLinks(flow: Flow?, items: List<T>, view: (T) -> View) {
        val container = fragment.constraintContainer ?: return
        flow ?: return
        flow.referencedIds.forEach { id -> container.findViewById<View>(id)?.let(container::removeView) }
        flow.referencedIds = items.map { item ->
            view(item).also {
                it.id = View.generateViewId()
                container.addView(it)
            }.id
        }.toIntArray()
    }
}
