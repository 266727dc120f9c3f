/*
 * Asks for confirmation before deleting the library's selected items. Each click builds and shows
 * an alert dialog themed from the toolbar's context.
 */
package app.ui.handlers

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialogs.DismissClickListener
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import library.issues.MyLibraryViewModel

internal class DeleteConfirmClickListener(
        private val toolbar: ToolbarActionsView,
        private val model: MyLibraryViewModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
            AlertDialog.Builder(toolbar.context, R.style.Theme_Pressreader_Info_Dialog_Alert).run {
                setTitle(R.string.confirmation)
                setMessage(R.string.dlg_confirm_delete_my_library_selected_items)
                // Only Yes starts the deletion, through a new DeleteSelectedItemsListener on the
                // same model. No just dismisses the dialog and leaves the selection untouched.
                setPositiveButton(R.string.btn_yes, DeleteSelectedItemsListener(model))
                setNegativeButton(R.string.btn_no, DismissClickListener())
                show()
            }
    }
}
