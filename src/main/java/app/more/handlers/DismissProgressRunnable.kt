/*
 * Completion action that does nothing once the fragment is finishing. Otherwise it hides the
 * progress dialog if it is still shown, and then refreshes the fragment's child router.
 */
package app.more.handlers

import android.app.ProgressDialog
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment
import io.reactivex.functions.Action

class DismissProgressRunnable(
    val fragment: MoreFragment,
    val dialog: ProgressDialog
) : Action {
    override fun run() {
        if ( !fragment.isFinishing ) {
            if ( dialog.isShowing ) {
                dialog.dismiss()
            }

            fragment.childRouterFragment.refresh()
        }
    }
}
