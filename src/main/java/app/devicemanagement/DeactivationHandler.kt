package app.devicemanagement

import androidx.appcompat.app.b_2
import app.account.ui.UiAccountDevice
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementFragment

class DeactivationHandler(private val receiver: DeviceManagementFragment) : (UiAccountDevice) -> Unit {

    override fun invoke(p1: UiAccountDevice) {
        val activity = receiver.getActivity()

        // With no activity attached, no dialog is shown and the request is dropped.
        if (activity != null) {
            b_2.a_2(activity).apply {
                // The title is a format string that receives the device name.
                a.d = String.format(activity.getString(com.hola.ipad.stdviewer.R.string.device_management_dialog_title), p1.name)
                b(com.hola.ipad.stdviewer.R.string.device_management_dialog_message)
                // Confirming hands both the fragment and the device on, so the deauthorize request
                // carries that device's id and token.
                e(com.hola.ipad.stdviewer.R.string.device_management_deauthorize, DeviceDeauthorizeListener(receiver, p1))
                c(com.hola.ipad.stdviewer.R.string.btn_cancel, NoDeviceClickListener(0))
                a.n = DialogCloseListener()
                i()
            }
        }
    }
}
