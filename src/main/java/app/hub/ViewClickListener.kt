/*
 * Dispatches on kind. With kind 0, target must be a HubThumbnailAdapter, and the non-null clicked
 * view goes to its calendar listener. Any other kind increases the newspaper view font.
 */
package app.hub

import android.view.View
import events.ToolbarEvent
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel

class ViewClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as HubThumbnailAdapter).listener?.onCalendarClick(view!!)
            else -> {
                NewspaperViewNavigationPanel.changeFont(ToolbarEvent.ToolbarItemType.FontIncrease)
            }
        }
    }
}
