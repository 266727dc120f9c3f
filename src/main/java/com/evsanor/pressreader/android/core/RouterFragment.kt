package com.evsanor.pressreader.android.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.hola.ipad.stdviewer.R

/**
 * A container fragment that keeps its own stack of screens: the first one opened is the root,
 * each later one goes on top with a back-stack entry, and back pops them in turn.
 */
open class RouterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        frame.id = R.id.router_content
        frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return frame
    }

    val backstackCount: Int
        get() = childFragmentManager.backStackEntryCount

    /** The screen shown on top, or null when nothing is open yet. */
    val topFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.router_content)

    val topBaseFragment: BaseFragment?
        get() = topFragment as? BaseFragment

    fun hasFragments(): Boolean = topFragment != null

    /** Opens the fragment on top of the shown one; back returns to it. The first one becomes the root. */
    fun openFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction().replace(R.id.router_content, fragment)
        if (topFragment != null) transaction.addToBackStack(null)
        // A router whose activity is already saving its state still opens the screen
        transaction.commitAllowingStateLoss()
    }

    /** Shows the fragment in place of the one shown now, without a back-stack entry. */
    @JvmOverloads
    fun showFragment(fragment: Fragment, tag: String? = null) {
        childFragmentManager.beginTransaction().replace(R.id.router_content, fragment, tag).commitAllowingStateLoss()
    }

    /** Pops every screen above the root. */
    fun clearBackStack() {
        val manager = childFragmentManager
        if (manager.backStackEntryCount > 0) {
            manager.popBackStackImmediate(manager.getBackStackEntryAt(0).id, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** The top screen gets the back key first; otherwise one screen is popped. False when only the root is left. */
    fun handleBack(): Boolean {
        if (topBaseFragment?.handleBack() == true) return true
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStackImmediate()
            return true
        }
        return false
    }
}
