package callbacks

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationViewModel
import com.evsanor.pressreader.android.accounts.authorization.fragments.RecoveryState
import io.reactivex.functions.Action

/**
 * Success callback of the password-recovery request: the server accepted it, so the view model
 * moves to RecoveryStateSuccess for the user name the request was sent for.
 */
class RecoveryStarter(
    private val viewModel: AuthorizationViewModel,
    private val userName: String
) : Action {
    override fun run() {
        viewModel.sendState(RecoveryState.RecoveryStateSuccess(userName))
    }
}
