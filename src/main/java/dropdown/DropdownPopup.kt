package dropdown

import android.content.Context
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import model.DocumentPage
import pages.PageSelector

/**
 * The page dropdown of a text feed: a list of the pages (pages) under its anchor; a tapped
 * page goes to listener and closes the dropdown.
 */
class DropdownPopup(context: Context, private val listener: PageSelector.Listener) :
    PopupWindow(context) {

    private val list = ListView(context)

    /** The pages the dropdown lists, in reading order. */
    var pages: List<DocumentPage> = emptyList()
        set(value) {
            field = value
            list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, value.map { it.name ?: it.pageNumber.toString() })
        }

    init {
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        list.setOnItemClickListener { _, _, position, _ ->
            listener.onPageSelected(pages[position])
            dismiss()
        }
    }

    /** Told when the dropdown closes (setOnDismissListener's other name). */
    fun setDismissListener(dismissListener: OnDismissListener) {
        setOnDismissListener(dismissListener)
    }
}
