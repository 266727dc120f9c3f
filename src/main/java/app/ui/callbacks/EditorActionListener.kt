/*
 * Posts a recovery request with the typed user name when the keyboard's Done action fires and the
 * given text input is not empty.
 */
package app.ui.callbacks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationEvent
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import ft.TextInputLayoutUtils

class EditorActionListener(
    private val layout: TextInputLayout,
    private val fragment: AuthorizationFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions, and Done with an empty field, do nothing.
        if (actionId == EditorInfo.IME_ACTION_DONE && TextInputLayoutUtils.getInputText(layout).isNotEmpty()) {
            val userName = TextInputLayoutUtils.getInputText(layout)
            fragment.viewModel.post(AuthorizationEvent.RecoveryAction(userName))
        }
        // Returning false leaves the action unconsumed, so the system's default handling still
        // runs.
        return false
    }
}
