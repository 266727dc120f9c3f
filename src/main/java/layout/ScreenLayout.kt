package layout

import android.content.Context
import display.DisplayUtils

/**
 * The room a screen has for its views (px): the usable width and height and the number of panes
 * they are split into. Starts at the display's size.
 */
class ScreenLayout(context: Context, landscapeOnly: Boolean) {
    var screenWidth: Int
    var screenHeight: Int
    var panes: Int = 1

    init {
        val size = DisplayUtils.getDisplaySize(context)
        screenWidth = if (landscapeOnly) Math.max(size.x, size.y) else size.x
        screenHeight = if (landscapeOnly) Math.min(size.x, size.y) else size.y
    }

    fun setScreenSize(width: Int, height: Int, panes: Int) {
        screenWidth = width
        screenHeight = height
        this.panes = panes
    }
}
