package com.evsanor.pressreader.android.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.navigation.NavigationController
import app.newspaper.listeners.HostActivity
import base.BaseActivity
import com.evsanor.pressreader.android.core.RouterFragment

/**
 * Base of the app's screens. A screen lives inside a RouterFragment, which it reaches through
 * routerFragment, and gets the back key first through handleBack.
 */
open class BaseFragment : Fragment() {

    /** The nearest RouterFragment above this fragment, or null when it is not routed. */
    open val routerFragment: RouterFragment?
        get() {
            var parent = parentFragment
            while (parent != null && parent !is RouterFragment) parent = parent.parentFragment
            return parent as RouterFragment?
        }

    /** Returns true when the fragment consumed the back key. */
    open fun handleBack(): Boolean = false

    /** The hosting activity as the app's screen host, or null (detached, or another host). */
    val activityAsMain: HostActivity?
        get() = activity as? HostActivity

    val activityAsBase: BaseActivity?
        get() = activity as? BaseActivity

    /** The arguments, made empty on first read when none were set. */
    val args: Bundle
        get() = arguments ?: Bundle().also { arguments = it }

    /** The router that shows this screen's dialogs: the host's, else the screen's own router. */
    open val dialogRouter: RouterFragment?
        get() = activityAsMain?.dialogRouter ?: routerFragment

    @JvmName("dialogRouterOf")
    fun getDialogRouter(): RouterFragment? = dialogRouter

    /** Names this screen instance (its back-stack entry). */
    val instanceId: String by lazy { "${javaClass.simpleName}@${System.identityHashCode(this)}" }

    private var assignedPageController: NavigationController? = null

    /** Opens the app's screens for this one: the one set on it, else the app graph's controller. */
    open var pageController: NavigationController
        get() = assignedPageController ?: checkNotNull(NavigationController.shared) { "The navigation controller is not built yet" }
        set(value) {
            assignedPageController = value
        }

    /** The up button of the screen's toolbar; by default it goes back one screen. */
    open fun onNavigateUp() {
        routerFragment?.navigateBack()
    }
}
