package com.evsanor.pressreader.android.oem

import app.authorization.DeviceActivationService
import app.provider.AppConfiguration
import app.provider.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager

/** The OEM view model as the graph's OemFactoryProvider makes it (one per get()). */
class OemFactory(
    appConfiguration: AppConfiguration,
    userSettings: UserSettings,
    serviceManager: ServiceManager,
    deviceActivationService: DeviceActivationService
) : OemViewModel(appConfiguration, userSettings, serviceManager, deviceActivationService)
