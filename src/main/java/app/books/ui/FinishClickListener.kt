/*
 * Finishes the held book details fragment whenever the view is clicked.
 */
package app.books.ui

import android.view.View
import com.evsanor.pressreader.android.books.BookDetailsFragment

class FinishClickListener(val fragment: BookDetailsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.finish()
    }
}
