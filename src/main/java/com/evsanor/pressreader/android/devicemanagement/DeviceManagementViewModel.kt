package com.evsanor.pressreader.android.devicemanagement

import android.content.Context
import androidx.lifecycle.ViewModel
import app.account.ui.UiAccountDevice
import app.authorization.AuthorizationManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state of the device management screen: the devices the account is activated on (the list
 * the screen shows, newest first in devicesState) and what the screen shows about it
 * (deviceEvents). Devices are listed and deactivated through authorizationManager.
 */
class DeviceManagementViewModel(context: Context) : ViewModel() {

    val authorizationManager = AuthorizationManager(context, true)

    /** The devices as last loaded, in the order the server gave them. */
    var devices: List<UiAccountDevice> = emptyList()

    val devicesState = MutableStateFlow<List<UiAccountDevice>>(emptyList())

    /** Every event reaches the screen, a repeated one too (a deauthorize's idle after the load's closes its progress). */
    val deviceEvents = MutableSharedFlow<DeviceManagementEvents>(replay = 1)
}
