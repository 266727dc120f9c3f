/*
 * Binds a section header row in the feed. The generic bind casts the feed item to a section model
 * and hands off to bindModel, which binds the header and, for dated sections only, sets the title,
 * shows or hides the date and makes the date clickable.
 */
package app.catalog2

import android.view.View
import preview.ArticlePreviewLayoutManager
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feeditems.DatedSectionModel
import feed.FeedItemModel
import feed.SectionModel
import listeners.ArticleListener
import app.reading.actions.ReadingSection

class ArticleItemViewHolder(itemView: View) : SectionHeaderViewHolder(itemView){

    val rootView = itemView

    override fun bind(
        service: Service,
        model: FeedItemModel,
        listenerArticle: ArticleListener,
        previewEventHandler: PreviewEventHandler?,
        previewLayoutManager: ArticlePreviewLayoutManager,
        contentType: ReadingSection
    ) {
        // The cast throws ClassCastException if any other feed item type reaches this holder;
        // service, the preview layout manager and the content type are passed on, but bindModel
        // uses only the header and the listener.
        bindModel(service, model as SectionModel, listenerArticle, previewLayoutManager, contentType)
    }

    override fun bindModel(
        service: Service,
        model: SectionModel,
        listener: ArticleListener,
        previewLayoutManager: ArticlePreviewLayoutManager,
        contentType: ReadingSection
    ) {
        bindHeader(model.header, listener)

        if (model is DatedSectionModel) {
            sectionTitleView.text = model.title
            dateView.visibility = if (model.isDateHidden) View.GONE else View.VISIBLE
            // The click listener keeps a reference to this holder so that the click can hand over
            // its dateView.
            dateView.setOnClickListener(DateClickListener(listener, model, this))
        }
    }
}
