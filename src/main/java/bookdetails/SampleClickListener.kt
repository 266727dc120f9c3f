package bookdetails

import android.view.View
import app.navigation.NavigationController
import books.Book
import com.evsanor.pressreader.android.books.BookDetailsFragment

/** The sample button opens the book's free sample (its url) outside the app. */
class SampleClickListener(private val fragment: BookDetailsFragment, private val book: Book) : View.OnClickListener {

    override fun onClick(view: View) {
        val sample = book.sample ?: return
        NavigationController.openExternalUrl(fragment.requireContext(), sample)
    }
}
