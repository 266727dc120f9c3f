/*
 * Binds the publications carousel row. On bind it subscribes itself to the view model's
 * publications stream. Each successful result is mapped into publication hub items. When the
 * nested list adapter already shows the same query, the items are swapped in place. Otherwise the
 * whole section view is rebuilt with the query and the saved scroll state.
 */
package com.evsanor.pressreader.android.publications.adapter

import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import listeners.ArticleListener
import app.publications.ui.PublicationsSearchAdapter
import app.catalog2.ParallaxViewHolder
import app.dialogs.Resource
import app.dialogs.data
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection
import events.PreviewEventHandler

class PublicationsViewHolder(
    val view: PublicationsSectionView,
    val adapter: SearchResultsArticlesAdapter
) : ParallaxViewHolder<SearchResultsArticlesView.EmptyItem>(view), Observer<Resource<*>> {

    override fun bind(
            service: Service,
            model: SearchResultsArticlesView.EmptyItem,
            listener: ArticleListener,
            previewHandler: PreviewEventHandler?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ReadingSection) {
        val viewModel = adapter.viewModelRef.get()
        val owner = adapter.lifecycleOwnerRef.get()
        // A LiveData cannot be observed without an owner, so bind returns without subscribing when
        // either reference has been collected.
        if (viewModel == null || owner == null) return

        viewModel.publicationsLiveData.observe(owner, this)
    }

    override fun unbind() {
        adapter.viewModelRef.get()?.publicationsLiveData?.removeObserver(this)
    }

    override fun onChanged(result: Resource<*>) {
        if (result is Resource.Success<*>) {
            val data = result.data as PublicationsSearchResult?
            val list = data?.newspapers?.data ?: emptyList()
            // Each newspaper is wrapped as a hub item with the flag set to true.
            val publications = list.map { HubItemView.Publication(HubItem.Newspaper(it, true)) }
            val recycler = view.itemsRecycler.adapter
            // This falls back to an empty string when the view model is gone, so the comparison
            // below still has a value.
            val query = adapter.viewModelRef.get()?.lastQuery ?: ""
            // Reuse the current carousel adapter when it already shows this query
            if (recycler is PublicationsSearchAdapter && recycler.query == query) {
                recycler.setItems(publications)
                return
            }
            // This key has no search-mode suffix, unlike the books and interests keys, and matches
            // what saveCarouselState stores for view type 19.
            val sharedState = adapter.viewModelRef.get()?.pendingFilters?.get("publicationsCarousel")
            view.setItems(publications, query, sharedState)
        }
    }
}
