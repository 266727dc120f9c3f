package reader

import actions.ActionItem
import com.evsanor.pressreader.android.NewspaperView
import ui.ActionDialog

/**
 * The "full screen" row of the reader's settings menu: flips the setting, stores it under
 * "full_screen", closes the menu and shows or hides the reader's chrome to match.
 */
class FullScreenToggleListener(private val view: NewspaperView, private val dialog: ActionDialog) : ActionItem.Listener {
    override fun onItemClick(position: Int) {
        val settings = view.settings
        settings.fullScreen = !settings.fullScreen
        settings.preferences.edit().putBoolean("full_screen", settings.fullScreen).apply()
        dialog.dismiss()
        view.updateToolbarsVisibility()
        view.setChromeVisible(!settings.fullScreen)
    }
}
