package app.ui

import android.content.Context
import ui.ActionWindow

/** Makes the action menus of the reading screens. */
object ActionDialog {
    @JvmStatic
    fun create(context: Context?): ActionWindow = ActionWindow(requireNotNull(context) { "An action menu needs a context" })
}
