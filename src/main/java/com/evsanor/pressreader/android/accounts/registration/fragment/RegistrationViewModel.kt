package com.evsanor.pressreader.android.accounts.registration.fragment

import androidx.lifecycle.ViewModel
import app.provider.AppConfiguration
import app.provider.GeneralInfo
import app.provider.UserService
import app.provider.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The registration screen's model: the settings and configuration the form is built from, the
 * device info sent with a registration, and the account side it registers through.
 */
class RegistrationViewModel(
    val userSettings: UserSettings,
    val appConfiguration: AppConfiguration,
    val generalInfo: GeneralInfo,
    val userService: UserService,
    val serviceManager: ServiceManager
) : ViewModel() {

    /** Checks the form and tells the screen what comes of it. */
    val presenter = RegistrationPresenter()

    /** The device's name on the new account and the key of the service it is activated for. */
    class Credentials(val username: String, val key: String?)

    val credentials: Credentials
        get() = Credentials(generalInfo.clientName, serviceManager.currentService?.name)
}
