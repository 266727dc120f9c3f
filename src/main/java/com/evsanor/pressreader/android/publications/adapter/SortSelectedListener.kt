/*
 * Reacts to a pick in the articles' sorting spinner. It records the position in the shared
 * selected holder, which the spinner adapter also reads to colour its rows. It then stores the
 * option's sorting in the search repository and resubmits the repository's current query, so the
 * results reload in that order.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.widget.AdapterView
import android.view.View
import com.google.android.gms.internal.ads.pa_2
import kotlin.jvm.internal.Ref

/** A new order chosen in the Articles page's sorting row searches the articles again in that order. */
class SortSelectedListener(
    private val spinnerAdapter: SortingSpinnerAdapter<SearchResultsArticlesAdapter.SortOption>,
    private val selected: Ref.IntRef,
    private val adapter: SearchResultsArticlesAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A pick equal to the stored position changes nothing, so no repeated search is started.
        if (position == selected.element) return
        selected.element = position
        // Redraws the rows so getDropDownView colours them against the new selected.element.
        spinnerAdapter.notifyDataSetChanged()
        val option = spinnerAdapter.getItem(position) ?: return
        // Without a view model the new position stays recorded, but no search runs.
        val viewModel = adapter.viewModelRef.get() ?: return
        viewModel.searchRepository.sorting = option.sorting
        viewModel.setSearchParams(pa_2(viewModel.searchRepository.query))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
