/*
 * Shows book search results from a SearchViewModel in a vertical grid and asks for more pages as
 * the user nears the end. bind stores the view model weakly, installs a BooksAdapter and the
 * LoadMoreHelper scroll listener, and then observes booksLiveData, so the adapter is in place
 * before the first onChanged arrives. onChanged fills the adapter and sets hasMoreItems.
 * loadNextPageIfNeeded checks that flag before it starts a query whose result is merged back
 * through the view model. On detach the grid's layout state is stored in the view model's
 * pendingFilters under this view's key, and onClear runs once.
 */
package com.evsanor.pressreader.android.publications.view

import app.adapters.KeyedConsumerMulti
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import books.Book
import app.search3.SwitchingConsumer
import catalog.CatalogService
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.adapter.BooksAdapter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.view.LoadingStatusView
import decorations.VerticalSpacingDecoration
import app.di2.AppContainer
import java.lang.ref.WeakReference
import app.mylibrary.OpenBookHelper
import app.publications.ErrorStateUpdate
import app.publications.MergeCatalogUpdate
import app.publications.SearchViewModel
import app.dialogs.Resource
import app.dialogs.data
import searchui.BookSpanLookup
import searchui.LoadMoreHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

class SearchResultsBooksView : FrameLayout, Observer<Resource<List<Book>>>,
    BooksAdapter.OnBookClickListener {

    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView

    /**
     * Cleared on detach. The paging requests are added to the view model's disposables instead, so
     * clearing this one does not dispose them.
     */
    private val disposables = CompositeDisposable()
    /**
     * Both are held weakly so this view does not keep them alive. Only the three-argument
     * constructor sets them.
     */
    private var openBookHelperRef: WeakReference<OpenBookHelper>? = null
    private var booksRepositoryRef: WeakReference<CatalogService>? = null

    /**
     * Set to -1 in the constructor, so the padding step there falls back to the
     * publications_edge_padding dimension.
     */
    private val edgePadding: Int
    private val verticalSpacing: Int
    private val horizontalSpacing: Int
    private val loadMoreHelper = LoadMoreHelper(this, context)

    /**
     * Empty until bind runs. loadNextPageIfNeeded and openBook return early while it is empty or
     * after the view model has been collected.
     */
    private var viewModelRef = WeakReference<SearchViewModel>(null)
    /**
     * Key for the grid's saved layout state in pendingFilters. The interests view uses its own
     * key, so the two tabs do not overwrite each other.
     */
    private val viewStateKey = "booksTab"
    /**
     * Starts true and changes only in onChanged. A Success copies its cached flag, while Idle and
     * any other non-loading result set it false and stop further page requests.
     */
    private var hasMoreItems = true

    var onClear: (() -> Unit)? = null

    /**
     * Delegates to the layout constructor first, so the grid is fully built before the weak
     * references are stored.
     */
    constructor(context: Context, openBookHelper: OpenBookHelper, booksRepository: CatalogService) : this(
        context,
        null
    ) {
        openBookHelperRef = WeakReference(openBookHelper)
        booksRepositoryRef = WeakReference(booksRepository)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        edgePadding = -1
        verticalSpacing =
            resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
        horizontalSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.search_results_publications_view, this)

        if (view != null) {
            loadingStatusView =
                view.findViewById(R.id.search_results_publications_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_publications_items_view)

            // Removes every decoration from the inflated recycler, so only the spacing decoration
            // added below remains.
            while (itemsRecycler.itemDecorationCount > 0) {
                itemsRecycler.removeItemDecorationAt(0)
            }

            val columnCount = resources.getInteger(R.integer.publications_column_count)
            val layoutManager = GridLayoutManager(context, columnCount).apply {
                // 1 is the vertical orientation constant.
                setOrientation(1)
                spanSizeLookup = BookSpanLookup(this@SearchResultsBooksView, columnCount)
            }
            itemsRecycler.layoutManager = layoutManager

            // Spacing is not applied around the service selection header
            val verticalSpacingDecoration =
                VerticalSpacingDecoration(verticalSpacing).apply {
                    excludedClasses = arrayListOf<Class<*>>(ServiceSelectionFrameLayout::class.java)
                }
            itemsRecycler.addItemDecoration(verticalSpacingDecoration)

            // With the field at -1 the dimension is always used. The right side loses one
            // horizontal spacing: an edge of 16px and a spacing of 8px give left 16px and right
            // 8px.
            val edgePadding =
                if (edgePadding > 0) edgePadding else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
            val extraPadding =
                edgePadding - horizontalSpacing
            itemsRecycler.setPadding(
                edgePadding,
                itemsRecycler.paddingTop,
                extraPadding,
                itemsRecycler.paddingBottom
            )
        }
    }

    // Requests the next page once the visible position gets within half a page of the end
    override fun loadNextPageIfNeeded(visibleItemCount: Int, totalItemCount: Int) {
        val viewModel = viewModelRef.get() ?: return

        val pageSize = viewModel.booksPageSize
        // Example: with a page size of 20 and 100 items, the request starts once visibleItemCount
        // exceeds 90. Integer division means a page size of 21 also gives a margin of 10.
        if (visibleItemCount > totalItemCount - pageSize / 2) {
            if (hasMoreItems) {
                val searchResult = viewModel.suggestionsLiveData
                // While the value is Loading no further query starts, which keeps repeated scroll
                // events from issuing duplicate requests.
                if (searchResult.value is Resource.Loading<*>) return
                // Captured before the value is replaced below, so the merge step receives the list
                // held before this page was requested.
                val initialValue = searchResult.value?.data
                // Replaces the current value with Resource.asLoadingCache built from it. A null
                // value stays null.
                searchResult.setValue(searchResult.value?.let { Resource.asLoadingCache(it, true, 1) })

                val searchMoreText = viewModel.currentQuery
                val continuationToken =
                    viewModel.continuationToken
                val request = viewModel.booksRepository
                    .queryIssues(pageSize, searchMoreText, continuationToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                // A successful result goes to MergeCatalogUpdate with the captured list, and a
                // failure goes to ErrorStateUpdate. Both act on the view model.
                val observer = ConsumerSingleObserver(
                    SwitchingConsumer(1, MergeCatalogUpdate(initialValue, viewModel)),
                    KeyedConsumerMulti(3, ErrorStateUpdate(viewModel))
                )
                request.subscribe(observer)
                // Tied to the view model's disposables, so detaching this view does not dispose
                // the request.
                viewModel.disposables.add(observer)
            }
        }
    }

    override fun openBook(book: Book) {
        val viewModel = viewModelRef.get() ?: return
        // postValue delivers the book to selectedBookLiveData observers on the main thread later,
        // not within this call. Tracking is then switched off through the AppContainer tracker
        // provider.
        viewModel.selectedBookLiveData.postValue(book)
        AppContainer.getInstance().trackerProvider.setEnabled(false)
    }

    override fun onChanged(result: Resource<List<Book>>) {
        // Throws if bind has not yet installed a BooksAdapter.
        val adapter = itemsRecycler.adapter as BooksAdapter

        when (result) {
            is Resource.Success -> {
                val booksHubItems =
                    result.data.map { HubItem.SingleBook(it) }
                // Each book is wrapped as a single-book hub item, and the result's cached flag
                // decides whether paging may continue.
                adapter.setItems(booksHubItems)
                hasMoreItems = result.cached
            }
            is Resource.Loading -> {
                // A missing or empty list clears the grid. A Loading that still carries data
                // leaves the current rows visible while a page loads.
                if (result.data.isNullOrEmpty()) {
                    adapter.setItems(null)
                }
            }
            is Resource.Idle -> {
                // Idle clears the grid and stops paging. Any result that is not Success, Loading
                // or Idle only stops paging.
                hasMoreItems = false
                adapter.setItems(null)
                adapter.notifyDataSetChanged()
            }
            else -> {
                hasMoreItems = false
            }

        }
    }

    /** Shows the view model's books found in the grid; paging and the chosen book go to it. */
    fun bind(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel) {
        viewModelRef = WeakReference(viewModel)
        itemsRecycler.adapter = BooksAdapter(this)
        itemsRecycler.addOnScrollListener(loadMoreHelper)
        // LiveData ties this observer to the owner's lifecycle, so updates stop once the owner is
        // destroyed.
        viewModel.booksLiveData.observe(lifecycleOwner, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stores the layout manager's state so the scroll position can be restored later. Nothing
        // is stored once the view model is gone.
        viewModelRef.get()?.pendingFilters?.put(
            viewStateKey,
            itemsRecycler.layoutManager?.onSaveInstanceState()
        )
        disposables
            .clear()
        // onClear runs at most once per assignment, because it is cleared right after the call.
        onClear?.invoke()
        onClear = null
    }

    /**
     * Changes only the bottom padding and keeps the edge padding set in the constructor.
     */
    fun setBottomOffset(offset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            itemsRecycler.paddingTop,
            itemsRecycler.paddingRight,
            offset
        )
    }

    /**
     * Changes only the top padding and keeps the edge padding set in the constructor.
     */
    fun setTopOffset(offset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            offset,
            itemsRecycler.paddingRight,
            itemsRecycler.paddingBottom
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
