/*
 * Toggles a book description between a three-line preview that ends in an ellipsis and its full
 * text, and updates the toggle label to match. Collapsing also posts a delayed
 * BookDetailsScrollRunnable so the details screen scrolls back toward the description.
 */
package app.books.ui

import android.text.TextUtils
import android.view.View
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.books.BookDetailsFragment
import app.util.CloseableUtils

class BookDescriptionToggle(private val fragment: BookDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.expanded) {
            fragment.expansionTextView?.text = fragment.getString(R.string.books_description_show_more)
            fragment.bookDescription?.maxLines = 3
            fragment.bookDescription?.ellipsize = TextUtils.TruncateAt.END

            // CloseableUtils.prepare() is called before its shared handler is used, and the scroll
            // is queued 150 ms later rather than run inside the click.
            CloseableUtils.prepare()
            CloseableUtils.handler.postDelayed(BookDetailsScrollRunnable(fragment), 150L)
        } else {
            fragment.expansionTextView?.text = fragment.getString(R.string.books_description_show_less)
            fragment.bookDescription?.maxLines = Integer.MAX_VALUE
            fragment.bookDescription?.ellipsize = null
        }
        // The flag flips only after the views change, so each branch reads the state the click is
        // leaving.
        fragment.expanded = !fragment.expanded
    }

}
