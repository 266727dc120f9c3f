package com.evsanor.pressreader.android.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import router.FlowTransitions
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
    fun openFragment(fragment: Fragment) = push(fragment)

    /**
     * Opens the fragment on top, with the transition's animations if one is given. The screens
     * below stay in the router (hidden), so the stack can be read back with getFragmentStack.
     */
    /** push, as the More screen's details pane names it. */
    fun pushFragment(fragment: Fragment) = push(fragment)

    @JvmOverloads
    fun push(fragment: Fragment, transition: FlowTransitions? = null, tag: String? = null) {
        val transaction = childFragmentManager.beginTransaction()
        if (transition != null) {
            transaction.setCustomAnimations(transition.enter, transition.exit, transition.popEnter, transition.popExit)
        }
        val top = topFragment
        if (top != null) {
            transaction.hide(top)
            transaction.addToBackStack((fragment as? BaseFragment)?.instanceId)
        }
        transaction.add(R.id.router_content, fragment, tag)
        // A router whose activity is already saving its state still opens the screen
        transaction.commitAllowingStateLoss()
    }

    /** Puts the fragment in place of the top one, which is dropped (no back step to it). */
    fun replaceTop(fragment: Fragment) {
        val top = topFragment
        if (top == null || childFragmentManager.backStackEntryCount == 0) {
            showFragment(fragment)
            return
        }
        childFragmentManager.popBackStackImmediate()
        push(fragment)
    }

    /** The screens of the router, root first, top last. */
    fun getFragmentStack(): List<Fragment> =
        childFragmentManager.fragments.filter { it.id == R.id.router_content }

    val fragments: List<Fragment>
        get() = getFragmentStack()

    val stackSize: Int
        get() = getFragmentStack().size

    /* The stack and its top under the call forms the reader's callers use. */
    @JvmName("fragmentsOf")
    fun getFragments(): List<Fragment> = getFragmentStack()

    @JvmName("stackSizeOf")
    fun getStackSize(): Int = stackSize

    @JvmName("topFragmentOf")
    fun getTopFragment(): Fragment? = topFragment

    @JvmName("topBaseFragmentOf")
    fun getTopBaseFragment(): BaseFragment? = topBaseFragment

    /** The screens routed here, root first (the account menu looks for its listener among them). */
    fun routedFragments(): List<Fragment> = getFragmentStack()

    /** Goes back one screen; false when only the root is left. */
    fun goBack(): Boolean = navigateBack()

    /** Shows the top screen anew: its view is rebuilt from what it holds now. */
    fun refresh() {
        val top = topFragment ?: return
        childFragmentManager.beginTransaction().detach(top).commitNowAllowingStateLoss()
        childFragmentManager.beginTransaction().attach(top).commitNowAllowingStateLoss()
    }

    /** The id of the view the screens are shown in. */
    val containerId: Int
        get() = R.id.router_content

    /** Pops the top screen, without asking it first; false when only the root is left. */
    fun navigateBack(): Boolean {
        if (childFragmentManager.backStackEntryCount == 0) return false
        childFragmentManager.popBackStackImmediate()
        return true
    }

    fun navigateUp(): Boolean = navigateBack()

    /** Closes the top screen (a router opened as a dialog is closed by its owner). */
    fun close() {
        navigateBack()
    }

    /** Closes the screen this router shows on top (the dialog a dialog router holds). */
    fun dismiss() = close()

    /** Opens the fragment on top under the tag; back returns to the screen below. */
    fun show(fragment: Fragment, tag: String?) = push(fragment, null, tag)

    /** The router that shows the dialogs of this router's screens: the activity's, else this one. */
    fun getDialogRouter(): RouterFragment? =
        (activity as? com.evsanor.pressreader.android.navigation.NavigationActivity)?.dialogRouter ?: this

    /** The hosting activity as the app's screen host, or null (detached, or another host). */
    val activityAsMain: app.newspaper.listeners.HostActivity?
        get() = activity as? app.newspaper.listeners.HostActivity

    /** Opens the app's screens: the app graph's navigation controller. */
    val pageController: app.navigation.NavigationController
        get() = checkNotNull(app.navigation.NavigationController.shared) { "The navigation controller is not built yet" }

    @JvmName("pageControllerOf")
    fun getPageController(): app.navigation.NavigationController = pageController

    private var backstackListener: FragmentManager.FragmentLifecycleCallbacks? = null

    /** The one listener told of the router's screens coming and going; a later one replaces it. */
    fun setBackstackListener(listener: FragmentManager.FragmentLifecycleCallbacks) {
        backstackListener?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        backstackListener = listener
        childFragmentManager.registerFragmentLifecycleCallbacks(listener, false)
    }

    /** Tells the callbacks of every screen's life in this router (screens opened later too). */
    fun addLifecycleCallbacks(callbacks: FragmentManager.FragmentLifecycleCallbacks) {
        childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
    }

    /** Shows the fragment in place of the one shown now, without a back-stack entry. */
    @JvmOverloads
    fun showFragment(fragment: Fragment, tag: String? = null) {
        // A router inside a screen (the More tab's pane) keeps each screen it shows on its back
        // stack, as the More screen reads it (backstackCount counts its screens): back closes the
        // last one too, and clearBackStack goes back to the first (master-detail's start page)
        if (parentFragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            topFragment?.let { transaction.hide(it) }
            transaction.add(R.id.router_content, fragment, tag)
                .addToBackStack((fragment as? BaseFragment)?.instanceId).commitAllowingStateLoss()
            return
        }
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        // The shown screens are replaced; hidden ones below stay for back (clearBackStack drops them)
        for (shown in manager.fragments) {
            if (shown.id == R.id.router_content && !shown.isHidden) transaction.remove(shown)
        }
        transaction.add(R.id.router_content, fragment, tag).commitAllowingStateLoss()
    }

    /** Whether the router shows an issue's text view; a plain router does not (the reader's router tells). */
    open fun isTextMode(): Boolean = false

    /** Whether a screen is shown in the router. */
    fun hasContent(): Boolean = hasFragments()

    /** Back to the router's first screen. */
    fun popToRoot() = clearBackStack()

    /** Shows a dialog fragment over this router's screens. */
    fun showDialog(fragment: Fragment) = showDialogFragment(fragment, null, null)

    /**
     * Shows a dialog fragment over this router's screens (any other fragment is opened on top);
     * onDismiss runs once the fragment is gone.
     */
    fun showDialogFragment(fragment: Fragment, tag: String?, onDismiss: Runnable?) {
        if (onDismiss != null) {
            childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    if (f === fragment) {
                        fm.unregisterFragmentLifecycleCallbacks(this)
                        onDismiss.run()
                    }
                }
            }, false)
        }
        if (fragment is androidx.fragment.app.DialogFragment) {
            fragment.show(childFragmentManager, tag)
        } else {
            push(fragment, null, tag)
        }
    }

    /** An article's screen, in the given router or else this one. */
    fun openArticle(router: RouterFragment?, article: Any?, articleState: Any?, section: Any?, fromReader: Boolean) =
        pageController.openArticle(router ?: this, article, articleState, section, fromReader)

    companion object {
        /** Opens the fragment on top of the router's screens (the Java callers' form of push, mask for defaults). */
        @JvmStatic
        fun openFragment(router: RouterFragment, fragment: Fragment, tag: String?, transition: Any?, mask: Int) =
            router.push(fragment, transition as? FlowTransitions, tag)
    }

    /** Pops every screen above the root. */
    /** The destination routers of the screens shown in this router (the search screen registers one). */
    val destinationRouters = ArrayList<navigation.DestinationRouter>()

    fun registerDestinationRouter(router: navigation.DestinationRouter) {
        if (router !in destinationRouters) destinationRouters.add(router)
    }

    fun clearBackStack() {
        val manager = childFragmentManager
        // a router inside a screen keeps its first screen (it has a back-stack entry of its own)
        val first = if (parentFragment != null) 1 else 0
        if (manager.backStackEntryCount > first) {
            manager.popBackStackImmediate(manager.getBackStackEntryAt(first).id, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** The top screen gets the back key first; otherwise one screen is popped. False when only the root is left, unless the router goes back on empty. */
    fun handleBack(): Boolean {
        if (topBaseFragment?.handleBack() == true) return true
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStackImmediate()
            return true
        }
        // a router that goes back on empty (the reader's) closes its root screen too
        val root = topFragment
        if (backOnEmpty && root != null) {
            childFragmentManager.beginTransaction().remove(root).commitNowAllowingStateLoss()
            return true
        }
        return false
    }

    /** Whether back closes the root screen as well (the reader's flow router); a plain router keeps it. */
    open val backOnEmpty: Boolean = false
}
