/*
 * Builds the books list screen in code and ties it to a BooksListViewModel. onCreateView reads the
 * filter, sets up the toolbar and the list, then observes the view model through result handlers
 * that receive this fragment. A filter of type ALL is fed by listLiveData, which is loaded only
 * when it is still empty. Any other filter is fed by the categories, books and more-books streams,
 * and this method starts no load for them. The view fields exist only between onCreateView and
 * onDestroyView, and the fragment itself is the rows' listener.
 */
package com.evsanor.pressreader.android.books

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.books.ui.BooksListItemUpdater
import app.books.ui.BooksListResultHandler
import app.books.ui.BooksListToaster
import app.books.ui.BooksListViewModel
import app.di2.AppComponentFactory
import app.di2.ComponentHolder2 as AppComponent
import books.Book
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.hola.ipad.stdviewer.R

/**
 * The books of a filter (NavigationController.openBooks, its "filter" argument): for the books
 * catalog its rows (featured, new releases, just added, then each category with its books); for a
 * filter a link narrowed (a category, an author, a series) the books it lists. A row's title opens
 * its whole list, a book its details.
 */
class BooksListFragment : BaseFragment(), BooksListItemView.Listener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so they are null whenever there is no
     * view. The result handlers get this fragment and may read them.
     */
    var recyclerView: RecyclerView? = null
    var loadingView: LoadingStatusView? = null
    var toolbar: PublicationsListToolbar? = null

    /** The filter shown. */
    val filterLiveData = MutableLiveData<NewspaperFilter>()

    /** Whether an empty list says the content was not found (and closes the screen). */
    val showNotFoundLiveData = MutableLiveData(false)

    /**
     * Scoped to this fragment's viewModelStore, so a rebuilt view finds the same view model and
     * whatever it already loaded.
     */
    lateinit var viewModel: BooksListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(AppComponent.component as AppComponentFactory.AppComponentImpl) {
            viewModel = ViewModelProvider(viewModelStore, viewModelFactoryProvider.get()).get(BooksListViewModel::class.java)
        }
        // With no arguments or no "filter" entry, the screen shows the whole books catalog.
        @Suppress("DEPRECATION")
        val filter = arguments?.getParcelable<NewspaperFilter>("filter") ?: NewspaperFilterFactory.createBooks()
        filterLiveData.value = filter

        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        toolbar = PublicationsListToolbar(context).apply {
            // A filter without a title gets the generic books title.
            toolbarTitle.text = filter.title ?: getString(R.string.books)
            setOnBackClickListener { finish() }
            updateFilter(filter)
        }
        root.addView(toolbar)
        val content = FrameLayout(context)
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BooksListAdapter(this@BooksListFragment)
        }
        loadingView = LoadingStatusView(context)
        content.addView(recyclerView)
        content.addView(loadingView)
        // A height of 0 with weight 1 lets the list and loading view fill all the space below the
        // toolbar.
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val resultHandler = BooksListResultHandler(this)
        // The safe call sends a filter with no options to the else branch.
        if (filter.options?.type == NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.ALL) {
            viewModel.listLiveData.observe(viewLifecycleOwner, Observer(resultHandler))
            // Loads only while nothing is held yet, so a view rebuilt over the same view model
            // shows the earlier result instead of reloading.
            if (viewModel.listLiveData.value == null) viewModel.loadFilter(filter)
        } else {
            // Each categories result is rewrapped as a BooksListState with the same status, so one
            // handler shows both paths. A resource without data passes null data.
            viewModel.categoriesLiveData.observe(viewLifecycleOwner) { resource ->
                resultHandler(resource.withData(resource.getData()?.let { BooksListViewModel.BooksListState(it.list, it.aggregates) }))
            }
            viewModel.booksLiveData.observe(viewLifecycleOwner, Observer(BooksListToaster(this)))
            viewModel.moreBooksLiveData.observe(viewLifecycleOwner, Observer(BooksListItemUpdater(this)))
        }
        return root
    }

    /**
     * The views are released once the view is gone, so the fragment keeps no views past its view's
     * life.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        loadingView = null
        toolbar = null
    }

    /**
     * A row's title opens another books list in the same router, with this fragment's openBooks
     * flow rather than the catalog.
     */
    override fun openCatalog(filter: NewspaperFilter) {
        pageController.openBooks(routerFragment, filter, false)
    }

    /**
     * Passes the book's cid under "book_id", the same key BookDetailsItemListener uses.
     */
    override fun openBook(book: Book) {
        pageController.openBookDetails(routerFragment, bundleOf("book_id" to book.cid))
    }
}
