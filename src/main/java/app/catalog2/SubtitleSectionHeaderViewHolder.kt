/*
 * Extends the section header so that a HeaderModel can show its own title with a description under
 * it. bindModel first runs the usual type-based setup in bindHeader. Then, only for a HeaderModel,
 * it replaces the title, enlarges it, fills and shows the subtitle and hides the "see all" label.
 * Other section models keep the base layout.
 */
package app.catalog2

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.reading.actions.ReadingSection
import listeners.ArticleListener
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.FeedItemModel
import models.HeaderModel
import feed.SectionModel
import preview.ArticlePreviewLayoutManager

class SubtitleSectionHeaderViewHolder(itemView: View) : SectionHeaderViewHolder(itemView) {
    override fun bind(
            service: Service, model: FeedItemModel, listener: ArticleListener,
            previewCmd: PreviewEventHandler?, layoutManager: ArticlePreviewLayoutManager, type: ReadingSection) {
        val sectionModel = model as SectionModel
        bindModel(service, sectionModel, listener, layoutManager, type)
    }

    override fun bindModel(service: Service, model: SectionModel, listener: ArticleListener,
                           articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection) {
        bindHeader(model.header, listener)
        if (model is HeaderModel) {
            val header: HeaderModel = model
            (titleContainer.parent as View).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val view: View = rootView
            // The subtitle view is looked up on each bind; if the layout has no description view,
            // the null-safe calls below skip it.
            val subtitleText = view.findViewById<TextView>(R.id.description)
            val textSize = view.context.resources.getDimension(R.dimen.section_header_font_large)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            titleView.text = header.title
            subtitleText?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimension(R.dimen.section_header_font_subtitle))
            subtitleText?.text = header.description
            subtitleText?.visibility = View.VISIBLE
            // The label is hidden after bindHeader, which may have shown it for this section's
            // type.
            labelView.visibility = View.GONE
        }
    }

    /**
     * The item view under another name; bindModel searches it for the subtitle view.
     */
    val rootView = itemView
}
