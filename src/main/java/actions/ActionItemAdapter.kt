package actions

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import display.DisplayUtils

/**
 * Shows the rows of an action menu that are not hidden, each as its icon above its title; a
 * disabled row is drawn dimmed and ignores taps.
 */
class ActionItemAdapter(private val context: Context?, items: List<ActionItem>) : BaseAdapter() {

    private val visibleItems: List<ActionItem> = items.filter { !it.isHidden }

    /** Layouts of the action rows and of the header rows (a TextView each); 0 draws the icon-above-title row. */
    @JvmField var itemLayoutId = 0
    @JvmField var headerLayoutId = 0

    override fun getCount(): Int = visibleItems.size

    override fun getItem(position: Int): ActionItem = visibleItems[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun isEnabled(position: Int): Boolean = visibleItems[position].isEnabled

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = visibleItems[position]
        val layoutId = if (item.kind == 1) headerLayoutId else itemLayoutId
        if (layoutId != 0) {
            val row = LayoutInflater.from(context ?: parent.context).inflate(layoutId, parent, false) as TextView
            row.text = item.title
            row.isEnabled = item.isEnabled
            return row
        }
        val view = convertView as? TextView ?: TextView(context ?: parent.context).apply {
            gravity = Gravity.CENTER
            val padding = DisplayUtils.dpToPx(8)
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = DisplayUtils.dpToPx(4)
        }
        view.text = item.title
        view.setCompoundDrawablesWithIntrinsicBounds(0, if (item.kind == 0) item.iconRes else 0, 0, 0)
        view.isEnabled = item.isEnabled
        view.alpha = if (item.isEnabled) 1f else 0.4f
        return view
    }

    /** Runs the tapped row's action with its position. */
    fun onItemClick(position: Int) {
        val item = visibleItems[position]
        if (item.isEnabled) {
            item.clickListener?.onItemClick(position)
        }
    }
}
