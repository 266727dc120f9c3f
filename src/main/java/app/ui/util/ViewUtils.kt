package app.ui.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Small view helpers shared by the screens: showing and hiding views, the inflater of a parent,
 * and running an action on a view once its queue gets to it.
 */
object ViewUtils {

    /** Hands the view its window insets whenever they change (the screens pad for the system bars). */
    @JvmStatic
    fun applyInsets(view: View, callback: (View, androidx.core.view.WindowInsetsCompat) -> Unit) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> callback(v, insets); insets }
    }

    /** Makes the view visible. */
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Same as [show], for callers that name the view kind. */
    @JvmStatic
    fun showView(view: View) = show(view)

    /** Hides the view without keeping its space. */
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Same as [hide], for callers that name the view kind. */
    @JvmStatic
    fun hideView(view: View) = hide(view)

    /** The inflater of the parent's context (for view holders inflated into that parent). */
    @JvmStatic
    fun inflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    /** Runs the action with the view from the view's message queue, after pending layout. */
    @JvmStatic
    fun <V : View> post(view: V, action: (V) -> Unit) {
        view.post { action(view) }
    }
}
