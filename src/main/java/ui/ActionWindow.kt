package ui

import android.content.Context
import android.view.ViewGroup
import android.widget.GridView
import android.view.View
import actions.ActionItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * An action menu shown as a bottom sheet: a grid of the adapter's rows. Set its width, columns,
 * adapter and the button that opens it, then build() shows it; a row's action closes it with
 * dismiss() before acting.
 */
class ActionWindow(private val context: Context) {
    private var width = ViewGroup.LayoutParams.MATCH_PARENT
    private var adapter: ActionItemAdapter? = null

    var columns = 1

    /** The button that opened the menu; it gets the focus back when the menu closes. */
    var navigation: View? = null

    val dialog = BottomSheetDialog(context)

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setAdapter(adapter: ActionItemAdapter) {
        this.adapter = adapter
    }

    fun build(): ActionWindow {
        val grid = GridView(context)
        grid.numColumns = columns
        grid.adapter = adapter
        grid.setOnItemClickListener { _, _, position, _ -> adapter?.onItemClick(position) }
        dialog.setContentView(grid, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setOnDismissListener { navigation?.requestFocus() }
        dialog.show()
        return this
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
