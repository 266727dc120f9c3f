/*
 * Handles clicks by kind. Kind 0 opens an action dialog of the fragment's toolbar items, 1
 * forwards the click to a TextView, and any other value collapses a SearchView.
 */
package flow

import android.view.View
import android.widget.TextView
import actions.ActionItemAdapter
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.search.SearchView
import app.ui.ActionDialog
import display.DisplayUtils as DisplayUnits

class ClickActionListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val a = target as FlowFragment
                val actionWindow = ActionDialog.create(a.context)
                val adapter = ActionItemAdapter(a.context, a.createToolbarItems())
                // The width, five columns, adapter and navigation are set before build, and the
                // built dialog is stored on the fragment as its actionWindow.
                actionWindow.setWidth(DisplayUnits.dpToPx(240))
                actionWindow.columns = 5
                actionWindow.setAdapter(adapter)
                actionWindow.navigation = a.menuNav
                actionWindow.build()
                a.actionWindow = actionWindow
            }
            1 -> {
                val a = target as TextView
                a.callOnClick()
            }
            else -> {
                val a = target as SearchView
                // Collapses the view and keeps its current expand mode.
                a.setExpanded(false, a.expandMode)
            }
        }
    }
}
