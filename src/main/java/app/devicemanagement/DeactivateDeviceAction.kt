/*
 * Unregisters one device for an account and, only when that call returns normally, removes it from
 * the view model's list, republishes the list reversed and signals idle; any exception instead
 * yields an error event with code 0 and a debug log.
 */
package app.devicemanagement

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.util.update
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementEvents
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel

class DeactivateDeviceAction(
    private val viewModel: DeviceManagementViewModel,
    private val deviceId: String,
    private val accountId: String,
    private val arguments: Bundle?
) {
    suspend fun deactivate() {
        // The local list changes only after unregister returns, so a failed call leaves the shown
        // devices untouched.
        runCatching {
            viewModel.authorizationManager.unregister(
                deviceId,
                accountId,
                arguments?.getString("username")
            )
            // Every entry whose activationNumber equals deviceId is dropped, duplicates included.
            viewModel.devices = viewModel.devices.filter { it.activationNumber != deviceId }
            viewModel.devicesState.update(
                viewModel.viewModelScope,
                viewModel.devices.asReversed()
            )
            viewModel.deviceEvents.update(
                viewModel.viewModelScope,
                DeviceManagementEvents.DeviceIdleEvent
            )
        }.onFailure {
            viewModel.deviceEvents.update(
                viewModel.viewModelScope,
                DeviceManagementEvents.DeviceErrorEvent(0)
            )
            Logger.d(it)
        }
    }
}
