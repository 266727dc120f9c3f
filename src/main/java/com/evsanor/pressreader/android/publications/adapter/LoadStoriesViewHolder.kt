/*
 * Binds the "load stories" row. Each bind attaches a new SearchMoreClickListener, built around the
 * parent adapter, to the row's text view. Nothing is registered outside the row, so unbind has
 * nothing to undo.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.widget.TextView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import listeners.ArticleListener
import app.publications.ui.SearchMoreClickListener
import app.catalog2.ParallaxViewHolder
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection
import events.PreviewEventHandler

class LoadStoriesViewHolder(view: View, val adapter: SearchResultsArticlesAdapter)
    : ParallaxViewHolder<SearchResultsArticlesView.ErrorItem>(view) {

    override fun bind(
            service: Service,
            model: SearchResultsArticlesView.ErrorItem,
            listener: ArticleListener,
            previewHandler: PreviewEventHandler?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ReadingSection) {
        // The listener is set on every bind, which replaces any earlier one after the holder has
        // been recycled.
        val loadMyStories = itemView.findViewById<TextView>(R.id.load_stories)
        loadMyStories.setOnClickListener(SearchMoreClickListener(adapter))
    }

    override fun unbind() {}
}
