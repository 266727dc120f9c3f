/*
 * Both methods look up one color resource through the given view's context and apply it at once;
 * nothing is stored between calls.
 */
package app.ui.util

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.hola.ipad.stdviewer.R

/** Gives a screen's toolbar and progress the app's main color. */
object ViewStyling {
    @JvmStatic
    fun styleToolbar(toolbar: Toolbar) {
        val color = ContextCompat.getColor(toolbar.context, R.color.pressreader_main_green)
        toolbar.setTitleTextColor(color)
        // Null icons (none set) are skipped.
        toolbar.navigationIcon?.setTint(color)
        toolbar.overflowIcon?.setTint(color)
    }

    @JvmStatic
    fun styleProgress(progress: ProgressBar) {
        // One single-color list feeds both tints, so spinning and filled bars look alike.
        val tint = ColorStateList.valueOf(ContextCompat.getColor(progress.context, R.color.pressreader_main_green))
        progress.indeterminateTintList = tint
        progress.progressTintList = tint
    }
}
