package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.Resource
import app.publications.SearchViewModel
import app.publications.ui.SearchResultsAdapter
import app.publications.ui3.HeaderSpanSizeLookup
import app.publications.ui3.PublicationsAttachAction
import app.publications.ui3.PublicationsSearchingObserver
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.hola.ipad.stdviewer.R
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * The search screen's Publications page: the publications found (a sorting header, then a grid of
 * their cells, paged by SearchResultsAdapter) over the search's loading state.
 */
class SearchResultsPublicationsView(context: Context) : FrameLayout(context), Observer<Resource<PublicationsSearchResult>> {
    val itemsRecycler = RecyclerView(context)
    val loadingStatusView = LoadingStatusView(context)
    /** The space between the cells, in pixels. */
    val gap = Math.round(8 * resources.displayMetrics.density)
    val subscription = CompositeDisposable()
    /** The search's loading state shown over the list. */
    val resultsObserver: Observer<Resource<*>> = PublicationsSearchingObserver(this, context)
    val loadingView: Observer<Resource<*>>
        get() = resultsObserver
    var onClear: (() -> Unit)? = null
    /** Stops the page from following the view model. */
    var refreshAction: (() -> Unit)? = null
    var viewModelRef: WeakReference<SearchViewModel> = WeakReference(null)
    /** The key the list's position is kept under in the view model. */
    val stateKey = "publicationsTab"

    init {
        val columns = resources.getInteger(R.integer.publications_column_count)
        itemsRecycler.setPadding(gap, gap, gap, gap)
        itemsRecycler.clipToPadding = false
        itemsRecycler.layoutManager = GridLayoutManager(context, columns).apply {
            spanSizeLookup = HeaderSpanSizeLookup(this@SearchResultsPublicationsView, columns)
        }
        addView(itemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingStatusView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Follows the view model's publications results once the page has its size (the cells' size comes from it). */
    fun bind(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel) {
        viewModelRef = WeakReference(viewModel)
        doOnLayout(PublicationsAttachAction(this, lifecycleOwner, viewModel))
    }

    /** The results: the sorting header and a cell a publication; the footer while more pages can load. */
    override fun onChanged(value: Resource<PublicationsSearchResult>) {
        val adapter = itemsRecycler.adapter as? SearchResultsAdapter ?: return
        val newspapers = value.getData()?.newspapers?.getData()
        if (newspapers.isNullOrEmpty()) {
            adapter.submitList(emptyList())
        } else {
            val items = ArrayList<HubItemView<*>>()
            items.add(HubItemView.Sorting())
            newspapers.mapTo(items) { HubItemView.Publication(HubItem.Newspaper(it, true)) }
            adapter.submitList(items)
        }
        adapter.setLoadingFooterVisible(value is Resource.Success && value.cached)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModelRef.get()?.pendingFilters?.put(stateKey, itemsRecycler.layoutManager?.onSaveInstanceState() as Parcelable? ?: return)
    }
}
