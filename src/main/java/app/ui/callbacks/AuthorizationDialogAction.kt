package app.ui.callbacks

import app.di2.AppContainer
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.pressreader.android.core.RouterFragment
import dialogs.ActionDialog

/** The prompt's sign-in action: the prompt closes and the sign-in screen opens again with its arguments. */
class AuthorizationDialogAction(
    private val router: RouterFragment,
    private val dialog: ActionDialog,
    private val fragment: AuthorizationFragment
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
        AppContainer.getInstance().navigator().openAuthorization(router, fragment.arguments, fragment.requestCode)
    }
}
