package feedmenu

import android.widget.PopupWindow
import app.library.MyLibraryItem

/**
 * Closing the page dropdown of a text feed stores the page the reader is on as the item's current
 * page (in the database too).
 */
class DropdownDismissListener(private val item: MyLibraryItem) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        item.setCurrentPage(item.currentPage, true)
    }
}
