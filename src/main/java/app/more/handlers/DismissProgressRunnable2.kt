/*
 * Rx action that, unless the fragment is finishing, hides the progress dialog if it is still
 * showing and steps the child router back.
 */
package app.more.handlers

import android.app.ProgressDialog
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class DismissProgressRunnable2(val fragment: MoreFragment, val dialog: ProgressDialog) : io.reactivex.functions.Action {
    override fun run() {
        if(!fragment.isFinishing) {
            if(dialog.isShowing) {
                dialog.dismiss()
            }
            fragment.childRouterFragment.goBack()
        }
    }
}
