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

    /** The code of the request this screen was opened for; its opener tells its result by it. */
    var requestCode = 0

    /** Returns true when the fragment consumed the back key. */
    open fun handleBack(): Boolean = false

    /** The screen's toolbar title; screens with a title override it. */
    open fun getTitle(): String = ""

    /** The hosting activity as the app's screen host, or null (detached, or another host). */
    val activityAsMain: HostActivity?
        get() = activity as? HostActivity

    val activityAsBase: BaseActivity?
        get() = activity as? BaseActivity

    /** The arguments, made empty on first read when none were set. */
    val args: Bundle
        get() = arguments ?: Bundle().also { arguments = it }

    /** The arguments (args), as the screens call it. */
    @JvmName("argsBundle")
    fun getArgs(): Bundle = args

    /** The router that shows this screen's dialogs: the host's, else the screen's own router. */
    open val dialogRouter: RouterFragment?
        get() = activityAsMain?.dialogRouter ?: routerFragment

    @JvmName("dialogRouterOf")
    fun getDialogRouter(): RouterFragment? = dialogRouter

    private val viewSubscription = io.reactivex.disposables.CompositeDisposable()

    /** The screen's subscriptions to its view's data; they end with the view. */
    @JvmName("viewSubscription")
    fun getSubscription(): io.reactivex.disposables.CompositeDisposable = viewSubscription

    override fun onDestroyView() {
        viewSubscription.clear()
        super.onDestroyView()
    }

    /** Names this screen instance (its back-stack entry). */
    val instanceId: String by lazy { "${javaClass.simpleName}@${System.identityHashCode(this)}" }

    private var assignedPageController: NavigationController? = null

    /** Opens the app's screens for this one: the one set on it, else the app graph's controller. */
    open var pageController: NavigationController
        get() = assignedPageController ?: checkNotNull(NavigationController.shared) { "The navigation controller is not built yet" }
        set(value) {
            assignedPageController = value
        }

    @JvmName("pageControllerOf")
    fun getPageController(): NavigationController = pageController

    /** The same controller, as the tab screens mark their tab through it. */
    val navController: NavigationController
        get() = pageController

    /** The main router of the host activity (where the tabs' screens go), or null outside one. */
    val mainRouter: RouterFragment?
        get() = NavigationController.findRouter(activity)

    /** True once the screen is going away: removed, detached, or its activity gone or finishing. */
    val isFinishing: Boolean
        get() = isRemoving || isDetached || activity?.isFinishing ?: true

    @JvmName("finishing")
    fun isFinishing(): Boolean = isFinishing

    /** Closes this screen: its router goes back one screen; a screen outside a router closes its activity. */
    open fun finish() {
        val router = routerFragment
        if (router != null) router.navigateBack() else activity?.finish()
    }

    /** Closes this screen with its result (Activity.RESULT_OK, RESULT_CANCELED); true: it closed. */
    open fun finishWithTargetController(resultCode: Int): Boolean {
        finish()
        return true
    }

    /** Closes this screen with its result code (finishWithTargetController); no screen reads the result data yet. */
    fun popBackStack(resultCode: Int, result: Bundle?): Boolean = finishWithTargetController(resultCode)

    /** The up button of the screen's toolbar; by default it goes back one screen. */
    /** A message in a dialog with an OK button (a screen's explanation of a setting). */
    fun showAlertDialog(title: String, message: String?) {
        androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    open fun onNavigateUp() {
        routerFragment?.navigateBack()
    }

    companion object {
        /** The screen's dialog was cancelled: the cancel goes on to the listener. */
        @JvmStatic
        fun handleDialogCancel(fragment: BaseFragment, listener: android.content.DialogInterface.OnCancelListener, dialog: android.content.DialogInterface) {
            listener.onCancel(dialog)
        }
    }
}
