package app.books.ui

import android.view.ViewTreeObserver
import android.widget.TextView
import app.ui.util.ViewUtils
import com.evsanor.pressreader.android.books.BookDetailsFragment

class DescriptionLayoutListener(
    private val textView: TextView,
    private val fragment: BookDetailsFragment
): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The layout shows less text than the view holds, so the description is truncated
        if (textView.layout.text.toString() != textView.text.toString()) {
            // Removed only once truncation is seen; while the whole text fits, later layouts are
            // still checked.
            textView.viewTreeObserver
                .removeOnGlobalLayoutListener(this)
            fragment.expansionTextView?.let(ViewUtils::showView)
        }
    }
}
