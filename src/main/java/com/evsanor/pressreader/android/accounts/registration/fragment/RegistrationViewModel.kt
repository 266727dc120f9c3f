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
) : ViewModel()
