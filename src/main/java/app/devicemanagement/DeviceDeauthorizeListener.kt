/*
 * Handles the confirm button of the deauthorize dialog: it shows a progress dialog, sends the
 * fragment a Deauthorize intent with the fragment's arguments and the device's activation and
 * client numbers, and then dismisses the dialog.
 */
package app.devicemanagement

import android.content.DialogInterface
import app.account.ui.UiAccountDevice
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementFragment
import com.evsanor.pressreader.android.fragment.BaseDialogFragment

class DeviceDeauthorizeListener(private val fragment: DeviceManagementFragment, private val device: UiAccountDevice) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        BaseDialogFragment.showProgressDialog(fragment, 2)
        fragment.handleIntent(com.evsanor.pressreader.android.devicemanagement.DeviceManagementIntent
            .Deauthorize(fragment.arguments, device.activationNumber, device.clientNumber))
        // Dismissing after handleIntent means the alert stays up while the intent is handed over.
        di.dismiss()
    }
}
