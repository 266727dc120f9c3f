package reader

import actions.ActionItem
import com.evsanor.pressreader.android.NewspaperView
import ui.ActionDialog

/**
 * The "show highlights in full screen" row of the reader's settings menu: flips the setting, stores it
 * under "show_highlights", closes the menu and redraws the page so its highlights follow.
 */
class HighlightsToggleListener(private val view: NewspaperView, private val dialog: ActionDialog) : ActionItem.Listener {
    override fun onItemClick(position: Int) {
        val settings = view.settings
        settings.showHighlights = !settings.showHighlights
        settings.preferences.edit().putBoolean("show_highlights", settings.showHighlights).apply()
        dialog.dismiss()
        view.renderView?.postInvalidate()
    }
}
