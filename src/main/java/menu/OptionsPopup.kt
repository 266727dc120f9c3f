package menu

import android.view.View
import android.widget.PopupMenu

/** A popup of options under a view (a list toolbar's sort and layout choices); a pick tells its option's listener. */
class OptionsPopup(anchor: View) {

    fun interface OnOptionSelectedListener {
        fun onOptionSelected(position: Int)
    }

    private val popup = PopupMenu(anchor.context, anchor)
    private val listeners = ArrayList<OnOptionSelectedListener>()

    init {
        popup.setOnMenuItemClickListener { item ->
            listeners[item.itemId].onOptionSelected(item.itemId)
            true
        }
    }

    fun addOption(title: CharSequence, listener: OnOptionSelectedListener) {
        popup.menu.add(0, listeners.size, listeners.size, title)
        listeners.add(listener)
    }

    fun show() = popup.show()

    fun dismiss() = popup.dismiss()
}
