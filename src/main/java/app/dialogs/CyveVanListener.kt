package app.dialogs

import android.content.DialogInterface
import app.navigation.NavigationController

/**
 * "See map" on the order's hotspot dialog (the reader is inside a hotspot zone but the issue is not
 * available there): opens the hotspot map in the activity's main router and ends the order without
 * success. The flag is shared with the dialog's cancel listener, so only the first of them acts.
 */
class CyveVanListener(
    private val owner: OrderHelper,
    private val flag: MutableRef<Boolean>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!flag.value) {
            flag.value = true
            dialog.dismiss()
            owner.fragmentManager.openCyveVan(NavigationController.findRouter(owner.activity), null)
            owner.notifyResult(false)
        }
    }
}
