/*
 * Binds the sort-order row of the search results. It builds the relevance and date options with
 * localized labels and selects the one matching the repository's current sorting. The row then
 * gets a SortSpinnerAdapter and a SortSelectedListener that share one IntRef, so both see the same
 * selected index as it changes. Nothing is bound when the view model is gone, and unbind has
 * nothing to undo.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.widget.Spinner
import app.api.SearchSorting as ArticleSort
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import listeners.ArticleListener
import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat
import app.catalog2.ParallaxViewHolder
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection
import events.PreviewEventHandler

class SortingViewHolder(val view: View, val adapter: SearchResultsArticlesAdapter)
    : ParallaxViewHolder<SearchResultsArticlesView.FooterItem>(view) {

    override fun bind(
            service: Service,
            model: SearchResultsArticlesView.FooterItem,
            listener: ArticleListener,
            previewHandler: PreviewEventHandler?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ReadingSection) {
        adapter.viewModelRef.get()?.let {
            val sortIndex = it.searchRepository.sorting
            val sortingSpinner = itemView.findViewById<Spinner>(R.id.publications_sorting_spinner)

            val items = listOf(
                    SearchResultsArticlesAdapter.SortOption(ArticleSort.Relevance, view.context.getString(R.string.most_relevant)),
                    SearchResultsArticlesAdapter.SortOption(ArticleSort.Date, view.context.getString(R.string.most_recently_published))
            )
            // Both colors go to the spinner adapter, which receives the selected index through the
            // same IntRef.
            val activeColor = ContextCompat.getColor(itemView.context, R.color.pressreader_main_green)
            val disabledColor = ContextCompat.getColor(itemView.context, R.color.colorSecondary)
            // Falls back to the first option when the current sorting is not listed
            val position = Ref.IntRef()
            position.element = items.indexOfFirst { option -> option.sorting == sortIndex }
            if (position.element < 0) position.element = 0
            // This local adapter shadows the holder's property; on the listener line, this.adapter
            // is the SearchResultsArticlesAdapter, not the spinner adapter.
            val adapter = SortSpinnerAdapter(activeColor, disabledColor, itemView.context, items, position)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            sortingSpinner.setAdapter(adapter)
            // Passing false sets the initial selection without animation.
            sortingSpinner.setSelection(position.element, false)
            sortingSpinner.setOnItemSelectedListener(SortSelectedListener(adapter, position, this.adapter))
        }
    }

    override fun unbind() {}
}
