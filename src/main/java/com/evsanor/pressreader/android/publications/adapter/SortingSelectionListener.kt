/*
 * Handles a pick in the publications search's sorting header. It stores the position in the shared
 * selected holder and repaints the adapter's rows. It then pushes a new PublicationsSearchQuery
 * into the searcher's queries stream, keeping the current filter's query text and taking the
 * option's key.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.widget.AdapterView
import app.publications.SearchViewModel
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/** A new order chosen in the sorting header searches the publications again in that order. */
class SortingSelectionListener(
    private val adapter: SortingSpinnerAdapter<PublicationViewHolder.SortingOption>,
    private val selected: Ref.IntRef,
    private val viewModel: WeakReference<SearchViewModel>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Re-selecting the stored position sends no query.
        if (position == selected.element) return
        selected.element = position
        adapter.notifyDataSetChanged()
        val option = adapter.getItem(position) ?: return
        // The view model is held by a WeakReference; if it has been collected, or it yields no
        // searcher, the position is kept but nothing is searched.
        val searcher = viewModel.get()?.searchRepository?.publicationsSearcher ?: return
        // A missing query text is sent as an empty string, so only the sort key changes against
        // the current filter.
        searcher.queries.onNext(PublicationsSearchQuery(searcher.currentFilter.query ?: "", option.key))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
