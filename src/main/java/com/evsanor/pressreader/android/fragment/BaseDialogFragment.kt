package com.evsanor.pressreader.android.fragment

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evsanor.pressreader.android.core.RouterFragment

/**
 * Base of the app's dialog screens (payment options and the like): a DialogFragment that knows
 * the router it was opened from and can show a plain message.
 */
open class BaseDialogFragment : DialogFragment() {

    /** True once the hosting activity is gone or finishing, or this dialog is being removed. */
    val isFinishing: Boolean
        get() = activity?.isFinishing ?: true || isRemoving

    /** The nearest RouterFragment above this dialog, or null when it was not opened from one. */
    fun getDialogRouter(): RouterFragment? {
        var parent = parentFragment
        while (parent != null && parent !is RouterFragment) parent = parent.parentFragment
        return parent as RouterFragment?
    }

    private var progressDialog: android.app.Dialog? = null

    /** Tells whether the app holds a runtime permission (read once the dialog is attached). */
    val permissionHelper: permissions.PermissionHelperWrapper by lazy { permissions.PermissionHelperWrapper(requireContext()) }

    /** The router this screen was opened in (getDialogRouter). */
    val routerFragment: RouterFragment?
        get() = getDialogRouter()

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** Closes the screen: the dialog goes, or its router goes back one screen. */
    open fun finish() {
        if (showsDialog) dismissAllowingStateLoss() else routerFragment?.goBack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideProgressDialog()
    }

    /** Shows message in a dialog with an OK button; a null title leaves the title out. */
    fun showMessage(message: String?, title: String?) {
        if (isFinishing) return
        val builder = AlertDialog.Builder(requireActivity()).setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        if (title != null) builder.setTitle(title)
        builder.show()
    }

    companion object {
        /** Shows the screen's progress spinner with no message (flags: the defaults' mask, 2 = not cancelable). */
        @JvmStatic
        fun showProgressDialog(fragment: BaseDialogBindingFragment<*>, flags: Int) = fragment.showProgressDialog(null)

        /** The same for a plain dialog screen: a spinner that stays until hideProgressDialog. */
        @JvmStatic
        fun showProgressDialog(fragment: BaseDialogFragment, flags: Int) {
            if (fragment.progressDialog?.isShowing == true || fragment.isFinishing) return
            fragment.progressDialog = AlertDialog.Builder(fragment.requireActivity())
                .setView(android.widget.ProgressBar(fragment.requireContext())).setCancelable(false).show()
        }
    }
}
