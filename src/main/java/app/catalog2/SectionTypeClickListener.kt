/*
 * Click handler that reports the section type and the header's anchor view to the listener; the
 * listener must be an ArticleListenerImpl, since the call goes through a cast.
 */
package app.catalog2

import android.view.View
import feed.SectionModel
import listeners.ArticleListener
import listeners.ArticleListenerImpl

internal class SectionTypeClickListener(private val listener: ArticleListener, private val type: SectionModel.SectionType, private val owner: SectionHeaderViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        (listener as ArticleListenerImpl).onSectionTypeClicked(type, owner.anchorView, null, null)
    }
}
