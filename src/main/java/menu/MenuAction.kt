package menu

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

/**
 * One row of an actions menu (MenuActionAdapter): an icon and title with a click, or, when
 * layoutRes is set, a row of its own layout. Rows that need the network are disabled offline by
 * their makers through enabled.
 */
open class MenuAction() {
    var itemType = 0
    @DrawableRes
    var iconRes = 0
    var title: String? = null
    var subtitle: String? = null
    @LayoutRes
    var layoutRes = 0
    @ColorRes
    var colorRes = 0
    var onClick: View.OnClickListener? = null
    @JvmField
    var enabled = true
    @JvmField
    var requiresNetwork = false
    /** The action of a page-tools row, told the pages picked in the page strip. */
    @JvmField
    var pageSelection: ArticleAction? = null

    constructor(itemType: Int, @DrawableRes iconRes: Int, title: String?, subtitle: String?, onClick: View.OnClickListener?) : this() {
        this.itemType = itemType
        this.iconRes = iconRes
        this.title = title
        this.subtitle = subtitle
        this.onClick = onClick
    }

    /** A row that runs action when tapped. */
    constructor(@DrawableRes iconRes: Int, title: String?, action: ArticleAction) :
        this(0, iconRes, title, null, View.OnClickListener { action.execute() }) {
        pageSelection = action
    }
}
