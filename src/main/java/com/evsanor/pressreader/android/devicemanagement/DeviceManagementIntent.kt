package com.evsanor.pressreader.android.devicemanagement

import android.os.Bundle

/** What the device management screen asks its view model to do. */
sealed class DeviceManagementIntent {
    /** Load the account's devices (again, after an error). */
    object LoadDevices : DeviceManagementIntent()

    /** Deauthorize another device: its activation number (id) and client number (token). */
    data class Deauthorize(val arguments: Bundle?, val id: String, val token: String) : DeviceManagementIntent()
}
