/*
 * Finishes the authorization fragment when a prompt dialog closes; the held fragment must be an
 * AuthorizationFragment, or the cast in onClose throws.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import app.dialogs.PromptDialog
import vb.DialogCallbacks

class FinishCallback(
    private val fragment: Fragment,
) : PromptDialog.CloseListener, DialogCallbacks.CancelCallback {
    override fun onClose() {
        (fragment as AuthorizationFragment).finish()
    }
}
