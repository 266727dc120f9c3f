package menu

import android.view.View

/** A menu row with a check mark (e.g. "saved to collection") that runs action when tapped. */
class CheckableMenuAction(title: String?, subtitle: String?, action: ArticleAction) :
    MenuAction(0, 0, title, subtitle, View.OnClickListener { action.execute() }) {

    var isChecked = false
        private set

    init {
        pageSelection = action
    }

    fun setChecked(checked: Boolean) {
        isChecked = checked
    }
}
