/*
 * Routes a click by the kind code given at construction. The target is cast to the type that kind
 * expects, so a mismatched kind and target throws ClassCastException on click.
 */
package flow

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.search.SearchView
import events.ToolbarEvent.ToolbarItemType
import library.issues.IssueDetailsViewModel

class ActionClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Kind 0 sends the Radio toolbar event to a FlowFragment, 1 downloads an issue and 2
        // forwards the click to a TextView. Any other value opens a SearchView for typing.
        when (kind) {
            0 -> {
                val a = target as FlowFragment
                a.dispatchEvent(ToolbarItemType.Radio)
            }
            1 -> {
                val a = target as IssueDetailsViewModel
                a.downloadIssue(0, true)
            }
            2 -> {
                val a = target as TextView
                a.callOnClick()
            }
            else -> {
                val a = target as SearchView
                // The search view is expanded before its edit text takes focus. The input method
                // is then asked to show the keyboard for that field, with no flags.
                a.setIconified(false)
                a.searchEditText.run {
                    requestFocus()
                    (a.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                        this,
                        0
                    )
                }
            }
        }
    }
}
