/*
 * Forwards a click on a section header's icon, with the section type and that icon view, to the
 * listener, which must be an ArticleListenerImpl.
 */
package app.catalog2

import android.view.View
import listeners.ArticleListener
import listeners.ArticleListenerImpl
import feed.SectionModel.SectionType

class HeaderIconClickListener(val listener: ArticleListener,
                              val type: SectionType,
                              val holder: SectionHeaderViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        (listener as ArticleListenerImpl).onSectionIconClick(type, holder.actionIcon)
    }
}
