/*
 * Closes the clicked dialog, but only while the more fragment is not finishing; otherwise the
 * click leaves the dialog alone.
 */
package app.more.handlers

import android.content.DialogInterface
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class DismissDialogListener(val fragment: MoreFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!fragment.isFinishing) {
            dialog.dismiss()
        }
    }
}
