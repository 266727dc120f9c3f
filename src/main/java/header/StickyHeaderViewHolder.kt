package header

import android.view.View
import app.catalog2.SectionHeaderViewHolder
import com.hola.ipad.stdviewer.R
import feed.SectionModel.SectionType
import presenter.ArticleItemActionsPresenter

/**
 * The section header that stays above a home list (not a row of it): the section's title, whose
 * tap goes to the presenter's onSectionTitleClick, and the menu icon set by setMenuIcon, whose
 * tap goes to onSectionMenuClick.
 */
class StickyHeaderViewHolder(itemView: View) : SectionHeaderViewHolder(itemView) {

    fun bind(type: SectionType, presenter: ArticleItemActionsPresenter) {
        val context = itemView.context
        // The same names as the list's own section headers (an empty override falls back)
        titleView.text = when (type) {
            SectionType.RSS -> context.getString(R.string.home_collection_name).ifEmpty { context.getString(R.string.online_stories) }
            else -> context.getString(R.string.newspaper_details_label).ifEmpty { context.getString(R.string.newspaper_details_label_placeholder) }
        }
        labelView.visibility = View.GONE
        titleView.setOnClickListener { presenter.onSectionTitleClick(type, titleView, null, null) }
        actionIcon.setOnClickListener { presenter.onSectionMenuClick(type, actionIcon) }
    }

    /** The menu icon; 0 hides it (as the list's headers do). */
    fun setMenuIcon(resId: Int) {
        setIconResource(resId)
    }
}
