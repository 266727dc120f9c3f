/*
 * Binds the interests carousel row of the search results list. On bind it subscribes itself to the
 * view model's catalog stream and restores the nested list's saved scroll position. Successful
 * results are pushed into the nested DownloadState adapter through DownloadState.updateItems.
 * Unbind only removes the observer and leaves the parent adapter's disposables alone.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import listeners.ArticleListener
import app.publications.ui.DownloadState
import app.search.Category
import app.catalog2.ParallaxViewHolder
import app.dialogs.Resource
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection
import events.PreviewEventHandler

class InterestsCarouselViewHolder(
    view: View,
    val adapter: SearchResultsArticlesAdapter,
    val recycler: RecyclerView,
    val interestsAdapter: DownloadState) : ParallaxViewHolder<SearchResultsArticlesView.LoadingItem>(view), Observer<Resource<*>> {

    override fun bind(
            service: Service,
            model: SearchResultsArticlesView.LoadingItem,
            listener: ArticleListener,
            previewHandler: PreviewEventHandler?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ReadingSection) {
        val viewModel = adapter.viewModelRef.get()
        val owner = adapter.lifecycleOwnerRef.get()
        // Without a live view model and lifecycle owner nothing is observed, and the carousel
        // keeps its current items.
        if (viewModel != null && owner != null) {
            viewModel.catalogLiveData.observe(owner, this)
        }

        val layoutManager = recycler.getLayoutManager()
        if (layoutManager != null) {
            var sharedState: Parcelable? = null
            if (viewModel != null) {
                // The key includes the search mode, for example "interestsCarouselfalse" outside
                // search, and matches what saveCarouselState writes for view type 21.
                sharedState = viewModel.pendingFilters?.get("interestsCarousel" + adapter.isSearchMode)
            }
            layoutManager.onRestoreInstanceState(sharedState)
        }
    }

    override fun unbind() {
        adapter.viewModelRef.get()?.catalogLiveData?.removeObserver(this)
    }

    override fun onChanged(result: Resource<*>) {
        if (result is Resource.Success<*>) {
            // Null data becomes an empty list, so the carousel is emptied rather than left showing
            // the previous categories.
            val category = result.data as List<Category>? ?: emptyList()
            DownloadState.updateItems(interestsAdapter, category)
        }
    }
}
