package reader

import actions.ActionItem
import com.evsanor.pressreader.android.NewspaperView
import ui.ActionDialog

/**
 * The smart-flow row of the reader's settings menu (text mode): flips the setting stored under
 * "smart_flow_enabled" and closes the menu. The reader reads the setting once at creation, so it is
 * recreated to follow it.
 */
class SmartFlowToggleListener(private val view: NewspaperView, private val dialog: ActionDialog) : ActionItem.Listener {
    override fun onItemClick(position: Int) {
        val settings = view.settings
        val enabled = !settings.isSmartFlowEnabled()
        settings.preferences.edit().putBoolean("smart_flow_enabled", enabled).apply()
        dialog.dismiss()
        if (enabled != view.smartFlowEnabled) {
            view.recreate()
        }
    }
}
