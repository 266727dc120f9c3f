package ui

import actions.ActionItemAdapter
import actions.ActionItemClickListener
import android.content.Context
import android.widget.ListAdapter
import androidx.appcompat.widget.ListPopupWindow
import display.DisplayUtils

/**
 * The reader's settings menu: a popup list of action rows shown at an anchor view (the "more"
 * button). The rows come with the click listener that runs them.
 */
class ActionDialog(private val context: Context) : ListPopupWindow(context) {

    /** Shows adapter's rows; a tapped row of an ActionItemAdapter runs its item's click listener. */
    override fun setAdapter(adapter: ListAdapter?) {
        super.setAdapter(adapter)
        if (adapter is ActionItemAdapter) setOnItemClickListener { _, _, position, _ -> adapter.onItemClick(position) }
    }

    /** Shows the listener's rows and runs the tapped row through it. */
    fun setItemClickListener(listener: ActionItemClickListener) {
        setAdapter(ActionItemAdapter(context, listener.items))
        setOnItemClickListener(listener)
    }

    companion object {
        /** A modal menu for the activity (or a view's context), 280 dp wide. */
        @JvmStatic
        fun create(context: Context): ActionDialog {
            val dialog = ActionDialog(context)
            dialog.isModal = true
            dialog.width = DisplayUtils.dpToPx(280)
            return dialog
        }
    }
}
