/*
 * Lets one target act as a prompt close listener or a success callback: closing ends the
 * authorization fragment with RESULT_CANCELED, and success calls the target as a one-argument
 * function.
 */
package app.ui.callbacks

import android.app.Activity
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import gc.SuccessCallback
import app.dialogs.PromptDialog

class SignInCallback(
    private val target: Any,
) : PromptDialog.CloseListener, SuccessCallback<Any?> {
    override fun onClose() {
        val fragment = target as AuthorizationFragment
        fragment.finishWithResult(Activity.RESULT_CANCELED, false)
    }

    override fun onSuccess(value: Any?) {
        val onSuccess = target as (Any?) -> Unit
        onSuccess(value)
    }
}
