package app.registration

import app.authorization.AuthorizationManager
import app.di2.AppContainer
import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationFragment
import com.evsanor.pressreader.android.core.Service

/**
 * The device was activated for the new account: its service becomes the current one and the
 * registration screen closes as a sign-in does.
 */
class AuthResultListener(private val fragment: RegistrationFragment) : AuthorizationManager.ResultCallback {
    override fun onResult(service: Service, useInternalMemory: Boolean) {
        fragment.hideProgressDialog()
        AppContainer.getInstance().purchaseService.bindService(service, true)
        AppContainer.getInstance().navigationController.onAuthorized(fragment.routerFragment, fragment)
    }
}
