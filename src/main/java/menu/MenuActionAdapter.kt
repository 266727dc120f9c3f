package menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hola.ipad.stdviewer.R

/** Shows menu actions as list rows: icon, title and check mark, or each row's own layout. */
class MenuActionAdapter(private val context: Context, private val actions: List<MenuAction>) : BaseAdapter() {

    /** The rows, as the page-set tools enable them. */
    @JvmField
    val items: List<MenuAction> = actions

    override fun getCount(): Int = actions.size

    override fun getItem(position: Int): MenuAction = actions[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun isEnabled(position: Int): Boolean = actions[position].enabled

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val action = actions[position]
        val inflater = LayoutInflater.from(context)
        // Rows of their own layout are never recycled into plain rows or the other way round.
        val view = if (action.layoutRes != 0) {
            inflater.inflate(action.layoutRes, parent, false)
        } else {
            val row = inflater.inflate(R.layout.menu_action_item, parent, false)
            val icon = row.findViewById<ImageView>(R.id.menu_action_icon)
            if (action.iconRes != 0) icon.setImageResource(action.iconRes) else icon.visibility = View.GONE
            row.findViewById<TextView>(R.id.menu_action_title).text = action.title
            row.findViewById<CheckBox>(R.id.menu_action_check).apply {
                visibility = if (action is CheckableMenuAction) View.VISIBLE else View.GONE
                isChecked = action is CheckableMenuAction && action.isChecked
            }
            row
        }
        if (action.colorRes != 0) view.setBackgroundColor(ContextCompat.getColor(context, action.colorRes))
        view.isEnabled = action.enabled
        view.alpha = if (action.enabled) 1f else 0.4f
        // A row without its own click is left to the list's item listener.
        if (action.onClick != null) view.setOnClickListener(if (action.enabled) action.onClick else null)
        return view
    }
}
