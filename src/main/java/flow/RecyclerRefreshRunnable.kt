/*
 * When run, kind 0 redraws every item of a FlowFragment's recycler adapter, and any other kind
 * updates a radio page preview. Nothing happens if the recycler view or its adapter is null.
 */
package flow

import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview

class RecyclerRefreshRunnable(val kind: Int, val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val a = target as FlowFragment
                a.recyclerView?.run {
                    adapter?.notifyDataSetChanged()
                }
            }
            else -> {
                val a = target as RadioPagePreview
                a.updatePreview()
            }
        }
    }
}
