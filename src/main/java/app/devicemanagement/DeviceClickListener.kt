package app.devicemanagement

import android.view.View
import app.account.ui.UiAccountDevice

/** A row's deauthorize button: hands its device to the adapter's listener. */
class DeviceClickListener(private val adapter: DeviceListAdapter, private val device: UiAccountDevice) : View.OnClickListener {
    override fun onClick(v: View?) = adapter.onItemClick(device)
}
