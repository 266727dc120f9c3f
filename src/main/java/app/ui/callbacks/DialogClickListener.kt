/*
 * Handles a dialog button press according to a type code. Type 0 belongs to the authorization
 * screen: it closes the dialog, then either finishes the fragment when the user is signing up or
 * moves the view animator back one page with a right-slide animation. Other types close the dialog
 * and run an optional Runnable.
 */
package app.ui.callbacks

import android.content.DialogInterface
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import jg.FragmentBinding

class DialogClickListener(
    private val type: Int,
    private val target: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val fragment = target as AuthorizationFragment
                dialog.dismiss()
                if (!fragment.viewModel.isUserSigningUp) {
                    val binding = fragment.requireBinding() as FragmentBinding
                    // Both animations are set before showPrevious so that this step back slides
                    // right.
                    binding.viewAnimator.setInAnimation(fragment.activity, R.anim.slide_right_in)
                    binding.viewAnimator.setOutAnimation(fragment.activity, R.anim.slide_right_out)
                    binding.viewAnimator.showPrevious()
                } else {
                    fragment.finish()
                }
            }

            else -> {
                // A null target is allowed, and then only the dialog is dismissed.
                val action = target as Runnable?
                dialog.dismiss()
                action?.run()
            }
        }
    }
}
