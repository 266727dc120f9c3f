package actions

import android.view.View
import android.widget.AdapterView
import com.evsanor.pressreader.android.NewspaperView

/**
 * Runs the tapped row of the reader's settings menu: the row's own listener gets its position.
 * Header and disabled rows do nothing; nothing runs once the reader is closing.
 */
class ActionItemClickListener(private val view: NewspaperView, val items: List<ActionItem>) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
        if (view.isFinishing) {
            return
        }
        val item = parent?.adapter?.getItem(position) as? ActionItem ?: return
        if (item.kind != 0 || !item.isEnabled) {
            return
        }
        item.clickListener?.onItemClick(position)
    }
}
