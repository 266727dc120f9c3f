package textutil

import android.text.TextUtils
import android.widget.TextView

/** Text view helpers of the feed cards. */
object TextHelper {
    /** Keeps the text within the view's lines: what doesn't fit ends in an ellipsis. */
    @JvmStatic
    fun fitText(view: TextView) {
        view.ellipsize = TextUtils.TruncateAt.END
    }
}
