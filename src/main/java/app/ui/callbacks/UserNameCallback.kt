/*
 * When a prompt dialog reports a connection, posts a recovery request to the authorization view
 * model for the user name captured at construction.
 */
package app.ui.callbacks

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationEvent
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import app.dialogs.PromptDialog

class UserNameCallback(
    private val fragment: AuthorizationFragment,
    private val userName: String
) : PromptDialog.ConnectedListener {
    override fun onConnected() {
        fragment.viewModel.post(AuthorizationEvent.RecoveryAction(userName))
    }
}
