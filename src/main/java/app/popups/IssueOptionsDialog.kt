package app.popups

import androidx.appcompat.app.AlertDialog
import com.evsanor.pressreader.android.NewspaperView
import com.hola.ipad.stdviewer.R

/**
 * The open issue's view options in the reader: one page or two pages side by side, the current one
 * ticked; a choice switches the reader's page view.
 */
class IssueOptionsDialog(private val view: NewspaperView) {

    fun show() {
        val singlePage = view.getCurrentRenderView()?.isSinglePage() ?: true
        AlertDialog.Builder(view, R.style.Theme_Pressreader_Info_Dialog_Alert)
            .setTitle(view.currentItem?.getTitle() ?: view.getString(R.string.page_view))
            .setSingleChoiceItems(
                arrayOf(view.getString(R.string.single_page), view.getString(R.string.double_page)),
                if (singlePage) 0 else 1
            ) { dialog, which ->
                dialog.dismiss()
                if (which == 0) view.showSinglePage() else view.showDoublePage()
            }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }
}
