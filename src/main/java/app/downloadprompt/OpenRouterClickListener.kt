/*
 * Handles a dialog button by dismissing the dialog first. It then asks the owner's navigator to
 * open a router fragment built from the context. The index of the clicked button is ignored.
 */
package app.downloadprompt

import android.content.Context
import android.content.DialogInterface
import app.navigation.NavigationController

class OpenRouterClickListener(
    val owner: LibraryItemThumbnail, val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
        owner.navigator.openFragment(
            NavigationController.createRouterFragment(context), ""
        )
    }
}
