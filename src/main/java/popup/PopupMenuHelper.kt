package popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.evsanor.pressreader.android.core.RouterFragment
import com.hola.ipad.stdviewer.R

/**
 * The menu of a newspaper section of the home: one entry, "Other issues", for the newspaper's
 * hero item bound to it. Choosing it hands the item to onSelected (with the router the screen
 * opens things in) and closes the menu.
 */
class PopupMenuHelper(
    context: Context,
    private val router: RouterFragment?,
    private val onSelected: ((RouterFragment?, Any) -> Unit)?
) : PopupWindow(context) {

    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        contentView = list
        isOutsideTouchable = true
        isFocusable = true
    }

    /** Shows the entry for item (the newspaper whose other issues it opens). */
    fun bind(item: Any) {
        list.removeAllViews()
        list.addView(TextView(list.context).apply {
            setText(R.string.other_issues)
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            setOnClickListener {
                dismiss()
                onSelected?.invoke(router, item)
            }
        })
    }
}
