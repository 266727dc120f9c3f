/*
 * Whenever the hub list's measured width changes, tells the hub adapter to rebind each run of
 * consecutive PublicationsRow items, one range notification per run; items of other kinds are not
 * notified.
 */
package app.publications.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment
import com.evsanor.pressreader.android.publications.model.HubItemView

class HubLayoutChangeListener(
    private val hubFragment: PublicationsHubFragment,
    private val recyclerView: RecyclerView
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        hubFragment.hubAdapter?.let {
            // lastWidth is kept on the adapter, so further layouts at the same width do nothing.
            if (it.lastWidth != recyclerView.measuredWidth) {
                it.lastWidth = recyclerView.measuredWidth
                // -1 means no run is open. Example: items [other, Row, Row, other, Row] give range
                // (1, 2) inside the loop and (4, 1) from the check after it.
                var firstRowPosition = -1
                for (index in 0 until it.itemCount) {
                    val item = it.getItem(index)
                    if (item is HubItemView.PublicationsRow) {
                        if (firstRowPosition == -1) {
                            firstRowPosition = index
                        }
                    } else if (firstRowPosition != -1) {
                        it.notifyItemRangeChanged(firstRowPosition, index - firstRowPosition)
                        firstRowPosition = -1
                    }
                }
                // A run that reaches the end of the list is flushed here.
                if (firstRowPosition != -1) {
                    it.notifyItemRangeChanged(
                        firstRowPosition,
                        it.itemCount - firstRowPosition
                    )
                }
            }
        }
    }
}
