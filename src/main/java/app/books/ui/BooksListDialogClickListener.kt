package app.books.ui

import android.content.DialogInterface
import com.evsanor.pressreader.android.books.BooksListFragment

/** OK of the books list's "content not found" dialog: closes the dialog and the list. */
class BooksListDialogClickListener(private val fragment: BooksListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.finish()
    }
}
