package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps views clear of the system bars. */
object InsetsHelper {
    /** Pads the view's bottom by the navigation bar's height as the window reports it. */
    @JvmStatic
    fun apply(view: View?) {
        if (view == null) {
            return
        }
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom + bars.bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /** apply, as the collection screen calls it. */
    @JvmStatic
    fun applyInsets(view: View?) = apply(view)
}
