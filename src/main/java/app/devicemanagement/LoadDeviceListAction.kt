/*
 * Builds the view model's device list from the given devices or, when none are given, from a
 * get-activations request whose parser collects them, then maps each to a UI row and publishes the
 * reversed list followed by an idle event.
 */
package app.devicemanagement

import app.account.ui.UiAccountDevice
import app.api.ActivationRequest
import app.authorization.AccountDeviceParser
import app.util.update
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.ads.kr_2 as kr
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementEvents
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice
import java.util.Date

class LoadDeviceListAction(
    private val viewModel: DeviceManagementViewModel,
    private val devices: List<AccountDevice>?
) {
    /**
     * Nothing here catches exceptions, so a failing request propagates to the caller.
     */
    suspend fun load() {
        // An empty non-null list is used as is, so no request is made.
        val accountDevices = devices ?: run {
            val service = viewModel.authorizationManager.serviceManager.getCurrentService()
            // The parser fills this list while the request runs
            val parsedDevices = ArrayList<AccountDevice>()
            // Reading parsedDevices next relies on execute finishing the parse before it returns.
            activationRequest(parsedDevices).execute(service, null)
            parsedDevices
        }
        viewModel.devices = accountDevices.map {
            val service = kr.a()
            // Timestamps are seconds, so 1700 becomes Date(1700000); the flag is true only when
            // kr.a() returns non-null with a clientId equal to the device id.
            UiAccountDevice(it.deviceId, it.name, it.model, Date(it.timestamp * 1000), service?.clientId == it.deviceId)
        }
        viewModel.devicesState.update(viewModel.viewModelScope, viewModel.devices.asReversed())
        viewModel.deviceEvents.update(viewModel.viewModelScope, DeviceManagementEvents.DeviceIdleEvent)
    }

    private fun activationRequest(parsedDevices: ArrayList<AccountDevice>) =
        ActivationRequest("get-activations", false).apply {
            // The parser starts at each activation child of the root element.
            rootElement.getChild("activation").setStartElementListener(
                AccountDeviceParser(
                    parsedDevices
                )
            )
        }
}
