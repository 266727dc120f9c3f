package popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow

/**
 * Base of the app's popups: a PopupWindow with a plain background (so touches outside reach it
 * and can close it) raised above the screen.
 */
open class BasePopupWindow(context: Context) : PopupWindow(context) {
    init {
        setBackgroundDrawable(ColorDrawable(context.resources.getColor(android.R.color.background_light, context.theme)))
        elevation = 8 * context.resources.displayMetrics.density
    }
}
