/*
 * Lets the keyboard's Done action submit the authorization form, but only when both the user name
 * and the password fields hold text.
 */
package app.ui.callbacks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import app.text.StringUtils
import views.TextInputUtils

class AuthorizationEditorActionListener(private val fragment: AuthorizationFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Submitting from the keyboard only works once both fields are filled in.
        val isSubmitEnabled = StringUtils.hasText(TextInputUtils.getText(fragment.authorizationForm.userNameLayout)) &&
            StringUtils.hasText(TextInputUtils.getText(fragment.authorizationForm.passwordLayout))
        if (actionId == EditorInfo.IME_ACTION_DONE && isSubmitEnabled) {
            fragment.validateAndSubmit()
        }
        // Returning false leaves the action unconsumed, so the text view still runs its default
        // handling, even after a submit.
        return false
    }

}
