/*
 * Recomputes the authorization fragment's dialog buttons each time the view this listener is
 * attached to reports a layout change; the old and new bounds are not used.
 */
package app.ui.callbacks

import android.view.View
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment

class AuthorizationLayoutChangeListener(private val fragment: AuthorizationFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        fragment.updateDialogButtons()
    }
}
