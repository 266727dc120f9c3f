package backstack

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Watches a router's child screens: the action set through action() runs each time a screen is
 * attached to the router's fragment manager (with that manager, the screen and its context).
 */
class ActionHolder : FragmentManager.FragmentLifecycleCallbacks() {
    private var onAttached: ((FragmentManager, Fragment, Context) -> Unit)? = null

    /** Sets the action run for each attached screen; a later call replaces it. */
    fun action(block: (FragmentManager, Fragment, Context) -> Unit) {
        onAttached = block
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        onAttached?.invoke(fm, f, context)
    }
}
