/*
 * Collects registration states from a flow while the lifecycle is resumed, restarting collection
 * each time it resumes and cancelling it when it drops below resumed. Only Error states cause any
 * action. An error with a throwable hides the progress dialog and shows the message in an alert.
 * An Error without one starts activation through an authorization manager, using the entered email
 * and password and the view model's credentials.
 */
package app.registration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.di2.AppContainer
import com.google.firebase.messaging.y0_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationFragment
import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationState
import kotlinx.coroutines.flow.Flow

class InitViewModelCollector(
    private val lifecycle: Lifecycle,
    private val flow: Flow<RegistrationState>,
    private val fragment: RegistrationFragment
) {

    /**
     * Suspends until the lifecycle is destroyed, so it belongs in a coroutine tied to that
     * lifecycle.
     */
    suspend fun collect() {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collect { newState ->
                if (newState is RegistrationState.Error) {
                    if (newState.error != null) {
                        fragment.hideProgressDialog()
                        fragment.showAlertDialog(
                            fragment.getString(R.string.error_dialog_title),
                            newState.error.localizedMessage,
                            null
                        )
                    } else {
                        AppContainer.getInstance().notificationsRepository.createAuthorizationManager(fragment.requireActivity())
                            .apply {
                                // The listeners are set before activateService runs so that its
                                // outcome reaches the fragment; if fragment.fields is null, no
                                // activation starts.
                                this.resultListener = AuthResultListener(fragment)
                                this.errorCallback = y0_2(fragment)
                            }
                            .also { authManager ->
                                fragment.fields?.let { fields ->
                                    authManager.activateService(
                                        fields.get(R.id.user_email).text,
                                        fields.get(R.id.user_pwd).text,
                                        fragment.viewModel().credentials.username,
                                        fragment.viewModel().credentials.key
                                    )
                                }
                            }
                    }
                }
            }
        }
    }
}
