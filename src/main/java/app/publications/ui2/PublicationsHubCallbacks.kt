/*
 * Implements HubAdapter.Listener for the publications hub, forwarding category, book and filter
 * clicks to the fragment and running two Rx chains against the fragment's view model. Opening a
 * book URL resolves the link and maps it to a deep link. A search queries the newspapers
 * repository with a featured filter and hands the results to BooksHubUpdate. Both chains subscribe
 * on the IO scheduler, deliver on the main thread and keep their observer with the view model's
 * disposables.
 */
package app.publications.ui2

import adapters.ConsumerAdapter
import adapters.FunctionAdapter
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.publications.BooksHubUpdate
import app.publications.CardClickFunction
import app.publications.DeepLinkFunction
import app.publications.LogErrorHandler
import app.publications.ThrowableLogFunction
import books.Book
import app.search.Category
import com.google.android.gms.internal.ads.v6_2
import com.evsanor.pressreader.android.core.analytics.customprofiles.DownloadConsumer
import com.evsanor.pressreader.android.core.analytics.customprofiles.SimpleFunctionConsumer
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment
import com.evsanor.pressreader.android.publications.model.HubItem
import app.dialogs.Resource
import app.catalog3.FilterItem
import app.publications.ui.HubAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers

class PublicationsHubCallbacks(private val fragment: PublicationsHubFragment) : HubAdapter.Listener {
    override fun onCategoryClick(category: Category, filter: NewspaperFilter?) {
        fragment.openCategory(category, filter)
    }

    override fun onBookClick(book: Book) {
        // The book's cid goes under the key book_id; inside apply, this is the Bundle passed to
        // openBookDetails along with the fragment's dialogRouter.
        Bundle().apply {
            putString("book_id", book.cid)
            fragment.navigator.openBookDetails(fragment.dialogRouter, this)
        }
    }

    override fun openBookUrl(id: String, url: String) {
        val viewModel = fragment.viewModel
        val resolved = viewModel.linkResolver.resolve(Uri.parse(url))
        val deepLink = FunctionAdapter(2, DeepLinkFunction(viewModel, id))
        // Link resolution and deep-link mapping run on the IO scheduler, and results come back on
        // the main thread.
        // The card's click is logged as the link is resolved; the deep link then goes to the hub.
        val single = SingleMap(resolved, deepLink).doOnSubscribe(ConsumerAdapter(2, CardClickFunction(viewModel, url)))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // The mapped result is not used on success; only errors are acted on, through
        // LogErrorHandler.
        val onSuccess = ConsumerAdapter<Unit>(2) {}
        val onError = DownloadConsumer(2, LogErrorHandler)
        val observer = ConsumerSingleObserver(onSuccess, onError)
        single.subscribe(observer)
        v6_2.b(viewModel.disposables, observer)
    }

    override fun search(text: String?) {
        val viewModel = fragment.viewModel
        val value = viewModel.hubItems.value
        // A search starts only when the hub items are a Resource.Success; if they are loading,
        // failed or null, the call does nothing.
        if (value is Resource.Success<*>) {
            // This list is read when search is called, so BooksHubUpdate gets the items as they
            // were at that moment, not when the results arrive.
            val items = value.data as List<*>?
            val filter = NewspaperFilterFactory.create(
                    NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.FEATURED), 1)
            val single = viewModel.newspapersRepository.search(text, 20, filter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            val onSuccess = SimpleFunctionConsumer(1, BooksHubUpdate(viewModel, items))
            val onError = DownloadConsumer(2, ThrowableLogFunction)
            val observer = ConsumerSingleObserver(onSuccess, onError)
            single.subscribe(observer)
            viewModel.disposables.add(observer)
        }
    }

    override fun onFilterClick(filter: FilterItem, view: View) {
        fragment.openFilter(filter.filter, view)
    }

    override fun onHubFilterClick(filter: HubItem.NewspaperFilter) {
        // Unlike onFilterClick, no view is passed on for a hub filter.
        fragment.openFilter(filter.filter, null)
    }

}
