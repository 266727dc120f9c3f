package toggles

import actions.ActionItem
import com.evsanor.pressreader.android.NewspaperView
import ui.ActionDialog

/**
 * The smart-zoom row of the reader's settings menu (page mode): flips the "smart_zoom" preference
 * (on by default) and closes the menu.
 */
class SmartZoomToggleListener(private val view: NewspaperView, private val dialog: ActionDialog) : ActionItem.Listener {
    override fun onItemClick(position: Int) {
        val preferences = view.settings.preferences
        preferences.edit().putBoolean("smart_zoom", !preferences.getBoolean("smart_zoom", true)).apply()
        dialog.dismiss()
    }
}
