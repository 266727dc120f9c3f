package com.evsanor.pressreader.android.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.navigation.NavigationController
import app.navigation.NavigationHost
import app.viewbinding.BindingViewHolder
import com.evsanor.pressreader.android.core.RouterFragment
import io.reactivex.disposables.CompositeDisposable

/**
 * A screen whose view is one binding that opens as a page of a router (pushed there) or, shown by
 * itself, as a dialog: bindingInflater inflates the binding, onBindingCreated sets it up, and the
 * binding is dropped with the view, as are the subscriptions in disposables.
 */
abstract class BaseDialogBindingFragment<B : BindingViewHolder> : DialogFragment() {

    private var currentBinding: B? = null
    private var progressDialog: Dialog? = null

    val binding: B
        get() = currentBinding ?: throw IllegalStateException("The binding of $this is read outside its view's life")

    fun requireBinding(): B = binding

    /** Subscriptions that end with the view. */
    val disposables = CompositeDisposable()

    /** Inflates the screen's binding: (inflater, parent, attachToParent). */
    open fun bindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> B = getBindingInflater()

    /** The same inflater in the getter form some screens write (PremiumConfirmationFragment). */
    open fun getBindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> B =
        viewBindingInflater ?: throw IllegalStateException("$this names no binding inflater")

    /** The inflater in the property form some screens write (GeofencingPermissionFragment). */
    open val viewBindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, B>? = null

    /** Fills the binding in the form some screens write; called after bindViews. */
    protected open fun B.setupContent() {
    }

    /** Sets up the binding in the form some screens write; called after onBindingCreated. */
    protected open fun B.bindViews() {
    }

    /** Sets up the freshly inflated binding; called from onViewCreated. */
    protected open fun B.onBindingCreated() {
    }

    /** Shown as a dialog of its own, not as a page of a router. */
    val isDialog: Boolean
        get() = showsDialog

    /** The nearest RouterFragment above this screen, or null when it was not opened in one. */
    val routerFragment: RouterFragment?
        get() {
            var parent = parentFragment
            while (parent != null && parent !is RouterFragment) parent = parent.parentFragment
            return parent as RouterFragment?
        }

    /** The router that shows this screen's dialogs: the host's, else the screen's own router. */
    val dialogRouter: RouterFragment?
        get() = (activity as? NavigationHost)?.router ?: routerFragment

    /** The request code the screen was opened for (NavigationController.KEY_REQUEST_CODE), -1 when none. */
    val requestCode: Int
        get() = arguments?.getInt(NavigationController.KEY_REQUEST_CODE, -1) ?: -1

    /** The screen under this one in its router, which asked for the result. */
    fun callbackFragment(): Fragment? {
        val stack = routerFragment?.getFragmentStack() ?: return null
        val index = stack.indexOf(this)
        return if (index > 0) stack[index - 1] else null
    }

    /** Shows a progress spinner over the screen (message under it when given). */
    fun showProgressDialog(message: String?, cancelable: Boolean = false) {
        if (progressDialog?.isShowing == true) return
        progressDialog = AlertDialog.Builder(requireActivity())
            .setView(ProgressBar(requireContext()))
            .setMessage(message)
            .setCancelable(cancelable)
            .show()
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * A screen opened in a router (not as a dialog) is closed by its router going back one screen,
     * so the screen under it shows again (removing it alone left that one hidden).
     */
    override fun dismiss() {
        val router = routerFragment
        if (isDialog || router == null || router.childFragmentManager.backStackEntryCount == 0) super.dismiss()
        else router.childFragmentManager.popBackStack()
    }

    /** Closes the screen: the dialog goes, or its router goes back one screen. */
    open fun finish() {
        if (isDialog) dismissAllowingStateLoss() else routerFragment?.goBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = bindingInflater()(inflater, container ?: FrameLayout(inflater.context), false)
        currentBinding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.onBindingCreated()
        binding.bindViews()
        binding.setupContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideProgressDialog()
        disposables.clear()
        currentBinding = null
    }
}
