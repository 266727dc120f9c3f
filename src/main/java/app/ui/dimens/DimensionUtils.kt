package app.ui.dimens

import android.content.res.Resources

object DimensionUtils {
    /** px in density-independent pixels of the screen. */
    @JvmStatic
    fun pxToDp(px: Int): Int = Math.round(px / Resources.getSystem().displayMetrics.density)
}
