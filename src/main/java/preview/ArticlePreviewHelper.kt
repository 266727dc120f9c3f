package preview

import android.text.TextUtils
import android.widget.TextView

/** The text views of an article preview card, whose layout listeners cap their lines. */
object ArticlePreviewHelper {
    /** A recycled card's text view shows all its lines again. */
    @JvmStatic
    fun resetTextView(view: TextView) {
        view.maxLines = Int.MAX_VALUE
        view.ellipsize = null
    }

    /** A capped text view ends its last line with an ellipsis. */
    @JvmStatic
    fun prepareTextView(view: TextView) {
        view.ellipsize = TextUtils.TruncateAt.END
    }
}
