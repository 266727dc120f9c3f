/*
 * Handles a click by kind. Kind 0 closes the device management fragment, and any other kind posts
 * a share task for the toolbar's share view. The target must have the type the kind expects, or
 * the cast throws.
 */
package app.devicemanagement

import android.view.View
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementFragment
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import events.ToolbarEvent.ToolbarItemType

class ToolbarActionListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as DeviceManagementFragment).finish()
            else -> (target as PageViewToolbar).apply {
                PageViewToolbar.postTask(ToolbarItemType.Share, findViewById(R.id.tools_share))
            }
        }
    }
}
