/*
 * Shows the keyboard for an authorization screen view when that view gains focus; losing focus
 * does nothing.
 */
package app.ui.callbacks

import android.view.View
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment

class KeyboardFocusListener(
    private val fragment: AuthorizationFragment,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) fragment.showKeyboard(hasFocus, view)
    }
}
