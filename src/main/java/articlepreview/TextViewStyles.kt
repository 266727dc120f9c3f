package articlepreview

import android.text.TextUtils
import android.widget.TextView
import feed.ArticleFlowData

/**
 * The text styling of the feed's article cards: a card's summary (and the optional second line
 * block under it) are shaped after the row's Config, and cleared again when the card is recycled.
 */
object TextViewStyles {

    /** Back to the view's plain state: no line limit, no ellipsis, not hidden. */
    @JvmStatic
    fun clear(view: TextView?) {
        view ?: return
        view.maxLines = Int.MAX_VALUE
        view.ellipsize = null
        view.alpha = 1f
    }

    /** Readies a view whose line count the caller has just set: text that does not fit ends in "...". */
    @JvmStatic
    fun prepare(view: TextView?) {
        view ?: return
        view.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Applies the row's options to the card's text: the body ends in "..." when cut; without a
     * bottom bar the last block (second, else the body) keeps no bottom padding. A null header
     * view leaves the header as it is.
     */
    @JvmStatic
    fun apply(body: TextView?, header: TextView?, options: ArticleFlowData.Config?, second: TextView?) {
        prepare(body)
        prepare(header)
        prepare(second)
        if (options != null && !options.bottomBar) {
            val last = if (second != null && second.visibility == android.view.View.VISIBLE) second else body
            last?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0) }
        }
    }
}
