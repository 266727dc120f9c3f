/*
 * Binds the books carousel row of the search results list. On bind it subscribes itself to the
 * view model's suggestions stream and restores the nested list's saved scroll position. Each
 * successful result is wrapped into single-book hub items for the nested BooksAdapter. The view
 * model and lifecycle owner come from the parent adapter's weak references, so if either is gone
 * the subscription is skipped. Unbind detaches the observer and also clears the parent adapter's
 * shared disposables.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import listeners.ArticleListener
import books.Book
import app.catalog2.ParallaxViewHolder
import app.dialogs.Resource
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection
import events.PreviewEventHandler

class BooksCarouselViewHolder(
    view: View,
    val adapter: SearchResultsArticlesAdapter,
    val recycler: RecyclerView,
    val booksAdapter: BooksAdapter) : ParallaxViewHolder<SearchResultsArticlesView.HeaderItem>(view), Observer<Resource<*>> {

    override fun bind(
            service: Service,
            model: SearchResultsArticlesView.HeaderItem,
            listener: ArticleListener,
            previewHandler: PreviewEventHandler?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: ReadingSection) {
        val viewModel = adapter.viewModelRef.get()
        val owner = adapter.lifecycleOwnerRef.get()
        // Observing needs both a live view model and a lifecycle owner; if either has been
        // collected, the row just keeps whatever books it already shows.
        if (viewModel != null && owner != null) {
            viewModel.suggestionsLiveData.observe(owner, this)
        }

        val layoutManager = recycler.getLayoutManager()
        if (layoutManager != null) {
            var sharedState: Parcelable? = null
            if (viewModel != null) {
                // The key includes the search mode, for example "booksCarouseltrue", and matches
                // what saveCarouselState stores for view type 27; with no entry, null is restored.
                sharedState = viewModel.pendingFilters?.get("booksCarousel" + adapter.isSearchMode)
            }
            layoutManager.onRestoreInstanceState(sharedState)
        }
    }

    override fun unbind() {
        adapter.viewModelRef.get()?.suggestionsLiveData?.removeObserver(this)
        // The same CompositeDisposable is handed to the BooksAdapter built for this row, so
        // clearing it also cancels that adapter's pending work.
        adapter.subscription.clear()
    }

    override fun onChanged(result: Resource<*>) {
        // Only Success results replace the books; loading and error states leave the current list
        // on screen.
        if (result is Resource.Success<*>) {
            val books = result.data as Iterable<Book>
            booksAdapter.setItems(books.map { HubItem.SingleBook(it) })
        }
    }
}
