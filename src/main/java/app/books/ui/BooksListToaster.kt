/*
 * Shows a books list error's message as a short toast; requireContext throws if the fragment isn't
 * attached.
 */
package app.books.ui

import android.widget.Toast
import com.evsanor.pressreader.android.books.BooksListFragment
import app.dialogs.Resource

class BooksListToaster(private val fragment: BooksListFragment) : (Resource.Error<*>) -> Unit {
    override fun invoke(booksListError: Resource.Error<*>) {
        Toast.makeText(fragment.requireContext(), booksListError.message, Toast.LENGTH_SHORT).show()
    }
}
