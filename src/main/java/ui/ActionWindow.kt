package ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ListAdapter
import android.view.View
import actions.ActionItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * An action menu shown as a bottom sheet: a grid of the adapter's rows. Set its width, columns,
 * adapter and the button that opens it, then build() (or show()) shows it; a row's action closes it
 * with dismiss() before acting. Rows of an adapter other than ActionItemAdapter go to
 * itemClickListener.
 */
class ActionWindow(private val context: Context) {
    private var width = ViewGroup.LayoutParams.MATCH_PARENT
    private var adapter: ListAdapter? = null
    private var gravity = Gravity.NO_GRAVITY

    /** Told of a picked row when the adapter is not an ActionItemAdapter (which acts itself). */
    var itemClickListener: AdapterView.OnItemClickListener? = null

    var columns = 1

    /** The button that opened the menu; it gets the focus back when the menu closes. */
    var navigation: View? = null

    val dialog = BottomSheetDialog(context)

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setAdapter(adapter: ListAdapter) {
        this.adapter = adapter
    }

    /** Where the menu's window sits (Gravity flags). */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun show(): ActionWindow = build()

    fun build(): ActionWindow {
        val grid = GridView(context)
        grid.numColumns = columns
        grid.adapter = adapter
        grid.setOnItemClickListener { parent, view, position, id ->
            val rows = adapter
            if (rows is ActionItemAdapter) rows.onItemClick(position) else itemClickListener?.onItemClick(parent, view, position, id)
        }
        dialog.setContentView(grid, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setOnDismissListener { navigation?.requestFocus() }
        if (gravity != Gravity.NO_GRAVITY) dialog.window?.setGravity(gravity)
        dialog.show()
        return this
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
