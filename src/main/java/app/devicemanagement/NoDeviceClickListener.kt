package app.devicemanagement

import android.content.DialogInterface

/** A dialog button that deauthorizes nothing: the dialog closes. */
class NoDeviceClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
