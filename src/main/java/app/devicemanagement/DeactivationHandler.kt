/*
 * Called with a device, it asks the user to confirm before deauthorizing. The alert's title
 * carries the device's client name, its positive button hands off to DeviceDeauthorizeListener,
 * and its negative button and cancel get their own listeners.
 */
package app.devicemanagement

import androidx.appcompat.app.AlertDialog
import app.account.ui.UiAccountDevice
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementFragment

class DeactivationHandler(private val receiver: DeviceManagementFragment) : (UiAccountDevice) -> Unit {

    override fun invoke(p1: UiAccountDevice) {
        val activity = receiver.getActivity()

        // When the fragment is not attached to an activity, no dialog is shown and the call does
        // nothing.
        if (activity != null) {
            AlertDialog.Builder(activity).apply {
                // The title resource is a format pattern, and the device's client name fills it.
                setTitle(String.format(activity.getString(com.hola.ipad.stdviewer.R.string.device_management_dialog_title), p1.clientName))
                setMessage(com.hola.ipad.stdviewer.R.string.device_management_dialog_message)
                setPositiveButton(com.hola.ipad.stdviewer.R.string.device_management_deauthorize, DeviceDeauthorizeListener(receiver, p1))
                setNegativeButton(com.hola.ipad.stdviewer.R.string.btn_cancel, NoDeviceClickListener(0))
                setOnCancelListener(DialogCloseListener())
                show()
            }
        }
    }
}
