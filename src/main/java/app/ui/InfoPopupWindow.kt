package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

/** A small popup with a line of information next to its anchor; a tap on it (or outside) dismisses it. */
class InfoPopupWindow(context: Context, text: CharSequence? = null) : PopupWindow(context) {

    private val textView = TextView(context).apply {
        this.text = text
        val pad = (8 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    init {
        contentView = textView
        isOutsideTouchable = true
        isFocusable = true
        textView.setOnClickListener { dismiss() }
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    /** Shows the popup below the anchor. */
    fun show(anchor: View) {
        showAsDropDown(anchor, 0, 0, Gravity.START)
    }
}
