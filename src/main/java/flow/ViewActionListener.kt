/*
 * On click, kind 0 sends the PageSlider toolbar event to a FlowFragment, and any other kind
 * expands a SearchView while keeping its current expand mode. The target is cast to the type its
 * kind expects.
 */
package flow

import android.view.View
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.search.SearchView
import events.ToolbarEvent.ToolbarItemType

class ViewActionListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val a = target as FlowFragment
                a.dispatchEvent(ToolbarItemType.PageSlider)
            }
            else -> {
                val a = target as SearchView
                a.setExpanded(true, a.expandMode)
            }
        }
    }
}
