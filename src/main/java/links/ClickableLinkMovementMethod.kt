package links

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Movement method for text with links: a tap on a link goes to linkClickListener with the link's
 * url instead of opening it; without a listener links open as usual.
 */
open class ClickableLinkMovementMethod : LinkMovementMethod() {
    var linkClickListener: ((String) -> Unit)? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val listener = linkClickListener
        if (listener != null && event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null) {
                Selection.removeSelection(buffer)
                listener(link.url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
