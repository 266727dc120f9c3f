package com.evsanor.pressreader.android.oem

import androidx.lifecycle.ViewModel
import app.authorization.DeviceActivationService
import app.provider.AppConfiguration
import app.provider.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The view model of the OEM build's screens: the app's configuration, the reader's settings, the
 * services and the device activation they share.
 */
open class OemViewModel(
    val appConfiguration: AppConfiguration,
    val userSettings: UserSettings,
    val serviceManager: ServiceManager,
    val deviceActivationService: DeviceActivationService
) : ViewModel()
