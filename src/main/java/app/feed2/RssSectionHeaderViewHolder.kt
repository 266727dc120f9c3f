/*
 * A section header for the RSS feed. It routes the generic bind through bindModel, fills the
 * header through bindHeader, and for selectable headers picks the icon based on selection state.
 */
package app.feed2

import android.view.View
import app.catalog2.SectionHeaderViewHolder
import app.reading.actions.ReadingSection
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import viewmodel.items.SelectableHeaderItem
import events.PreviewEventHandler
import feed.FeedItemModel
import feed.SectionModel

class RssSectionHeaderViewHolder constructor(itemView: View) : SectionHeaderViewHolder(itemView) {

    private val headerView: View = itemView

    override fun bind(service: Service,
                      model: FeedItemModel,
                      listener: ArticleListener,
                      previewEventHandler: PreviewEventHandler?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: ReadingSection) {
        // Throws ClassCastException when the model is not a SectionModel.
        bindModel(service, model as SectionModel, listener, articlePreviewLayoutManager, mode)
    }

    override fun bindModel(service: Service,
                           model: SectionModel,
                           listener: ArticleListener,
                           articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                           mode: ReadingSection) {
        bindHeader(model.header, listener)
        // For models that are not a SelectableHeaderItem, this method does not touch the icon, so
        // a recycled holder keeps whatever icon its last bind set.
        when (model) {
            is SelectableHeaderItem -> {
                // A selected header passes 0, which is not a valid resource id, while an
                // unselected one shows the menu icon.
                setIconResource(if (model.isSelected) 0 else R.drawable.ic_menu_24dp)
            }
        }
    }
}
