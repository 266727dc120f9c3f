/*
 * Drives the search results list. It extends CollectionAdapter and places pinned section rows
 * ahead of the article items. Data flows from SearchViewModel LiveData streams into observer
 * objects that are registered on attach and removed on detach; those observers and the carousel
 * view holders call back here to add or remove rows. Each carousel section is two adjacent rows: a
 * SectionModel header followed by its carousel row, with publications taking indices 0 and 1. The
 * remove and collect methods rely on that adjacency. Nested carousel scroll states are saved into
 * the view model's pendingFilters when holders are recycled, and read back when the holders bind.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.SearchViewModel
import app.api.SearchSorting as ArticleSort
import app.api.ViewInflater
import display.DisplayUtils
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.view.PublicationActionHandler
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.di2.AppComponentFactory
import app.di2.AppContainer
import app.di2.ComponentHolder2
import io.reactivex.disposables.CompositeDisposable
import listeners.ArticleListener
import blocks.FeedBlock as ViewFlowItem
import app.ui.util.RecyclerViewUtils
import app.ui.util.ViewUtils
import catalog.CatalogService as BooksRepository
import app.publications.ui.CatalogItemView
import app.publications.ui.DownloadState
import app.publications.ui.NoOpRunnable
import app.publications.ui.PublicationsObserver
import app.publications.ui.PublicationsSearchAdapter
import app.publications.ui.SearchBooksObserver
import app.publications.ui.SearchInterestsObserver
import app.publications.ui.StoriesObserver
import java.lang.ref.WeakReference
import books.Book
import app.search.Category
import app.catalog2.ParallaxViewHolder
import app.catalog2.SearchViewHolderFactory
import app.catalog2.ShowMoreViewHolder
import app.dialogs.Resource
import app.dialogs.data
import rj.SectionParams
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection
import collection.CollectionAdapter
import app.feed3.EmptyFeed
import decorations.SpacingItemDecoration
import feed.ArticleFlowData
import feed.FeedItemModel
import feed.SectionModel
import app.mylibrary.OpenBookHelper
import app.publications.ui3.ImageCallback

class SearchResultsArticlesAdapter(
    articlePreviewLayoutManager: ArticlePreviewLayoutManager,
    listener: ArticleListener,
    viewModel: SearchViewModel,
    lifecycleOwner: LifecycleOwner,
    val showLoadStories: Boolean,
    val isSearchMode: Boolean
) : CollectionAdapter(
    EmptyFeed(AppContainer.getInstance().accountManager.activeService),
    SearchViewHolderFactory(DisplayUtils.isTablet()),
    listener, null,
    articlePreviewLayoutManager,
    ReadingSection.Search,
    false,
    NoOpRunnable(),
    NoOpRunnable(),
    null) {

    /**
     * loadMore returns at once while this is true.
     */
    var loadPending = false
    /**
     * This is read once at construction, so it fixes for this adapter's lifetime whether the
     * catalog stream is observed.
     */
    val showInterests = viewModel.booksEnabled
    /**
     * Only weak references are held so the adapter does not keep the view model or screen alive;
     * every get() may return null and each caller handles that.
     */
    val viewModelRef = WeakReference(viewModel)
    val lifecycleOwnerRef = WeakReference(lifecycleOwner)
    /**
     * Shared with each BooksAdapter this class creates; removeBooksSection and
     * BooksCarouselViewHolder.unbind clear it.
     */
    val subscription = CompositeDisposable()
    val openBookHelper: OpenBookHelper
    val booksRepository: BooksRepository

    /**
     * Both dependencies are resolved from the app-wide component at construction and are then
     * handed to the books carousels.
     */
    init {
        val component = ComponentHolder2.component as AppComponentFactory.AppComponent
        openBookHelper = component.openBookHelper()
        booksRepository = component.booksRepositoryProvider.get()
    }

    var loadCallback: (() -> Unit)? = null

    /**
     * Each observer is created once per adapter, so onDetachedFromRecyclerView removes the same
     * instances that onAttachedToRecyclerView registered.
     */
    val storiesObserver = StoriesObserver(this)
    val publicationsObserver = PublicationsObserver(this)
    val booksObserver = CatalogItemView(this)
    val interestsObserver = SearchInterestsObserver(this)
    val loadStoriesObserver = SearchBooksObserver(this)

    /**
     * toString returns the label, so list widgets that render items through toString show the
     * localized text.
     */
    class SortOption(val sorting: ArticleSort, val description: String) {
        override fun toString() = description
    }

    companion object {
        /**
         * A row matches only when its model is a SectionModel with that header type; a null item
         * or any other model gives false.
         */
        fun isStoriesItem(item: ViewFlowItem?): Boolean {
            return (item?.model as? SectionModel)?.header ==
                    SectionModel.SectionType.SEARCH_STORIES
        }

        fun isBooksItem(item: ViewFlowItem?): Boolean {
            return (item?.model as? SectionModel)?.header ==
                    SectionModel.SectionType.SEARCH_BOOKS
        }

        fun isInterestsItem(item: ViewFlowItem?): Boolean {
            return (item?.model as? SectionModel)?.header ==
                    SectionModel.SectionType.SEARCH_INTERESTS
        }

        /** The same checks under the names the section observers use. */
        fun isBooksSection(item: ViewFlowItem?): Boolean = isBooksItem(item)

        fun isInterestsSection(item: ViewFlowItem?): Boolean = isInterestsItem(item)
    }

    /**
     * Only row 0 is checked, so an empty list gives false.
     */
    fun isPublicationsFirst(): Boolean {
        return mData.firstOrNull()?.model?.run {
            this is SectionModel && header == SectionModel.SectionType.SEARCH_PUBLICATIONS
        } == true
    }

    /** Whether the publications section leads the list (its two rows come first). */
    fun hasLeadingSection(): Boolean = isPublicationsFirst()

    /** A section came in at the top: the list goes back up to show it. */
    fun onSectionsChanged() {
        // Nothing happens when clearAction is unset.
        clearAction?.invoke()
    }

    /**
     * The repository query defaults to an empty string when the view model is gone; the blocks are
     * then given their layout type by prepareItems.
     */
    fun toViewItems(list: List<FeedItemModel>): List<ViewFlowItem> {
        val query = viewModelRef.get()?.searchRepository?.query ?: ""
        val collapseRepresentatives = viewModelRef.get()?.searchRepository?.collapseRepresentatives
        val viewItems = convertToViewFlowBlocks(query, list, collapseRepresentatives)
        return prepareItems(viewItems)
    }

    /**
     * Trims the list back to its pinned rows before new articles arrive. In search mode the pinned
     * rows come from collectPinnedItems, keeping the stories header only when preserveStories is
     * true. Outside search mode with preserveStories, only the sorting rows survive; without it,
     * the list is emptied and fully redrawn. The range notification assumes the pinned rows
     * already sit at the front in the same order.
     */
    fun refreshArticles(preserveStories: Boolean) {
        val data = mData
        if (isSearchMode) {
            val pinned = collectPinnedItems(preserveStories)
            if (!preserveStories) {
                data.forEach { isStoriesItem(it) }
            }
            // Example: with 9 rows and 4 pinned rows, rows 4 to 8 are reported removed through
            // notifyItemRangeRemoved(4, 5).
            val removeCount = data.size - pinned.size
            data.clear()
            data.addAll(pinned)
            if (removeCount > 0) notifyItemRangeRemoved(pinned.size, removeCount)
        } else if (preserveStories) {
            // Only the sorting row survives a refresh outside of search mode
            val pinned = ArrayList<ViewFlowItem>().apply {
                // filter keeps list order, so the surviving footer rows stay in their relative
                // positions.
                addAll(data.filter { it?.model is SearchResultsArticlesView.FooterItem })
            }
            val removeCount = data.size - pinned.size
            data.clear()
            data.addAll(pinned)
            if (removeCount > 0) notifyItemRangeRemoved(pinned.size, removeCount)
        } else {
            data.any { it?.model is SearchResultsArticlesView.FooterItem }
            data.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Removes the books header and its carousel row, which is the HeaderItem row. When the
     * carousel row directly follows the header, both go in one range notification. Otherwise each
     * is found and removed on its own. The shared disposables are cleared afterwards in every
     * case.
     */
    fun removeBooksSection() {
        val data = mData
        val booksPos = data.indexOfFirst { isBooksItem(it) }
        val footerPos = data.indexOfFirst { it?.model is SearchResultsArticlesView.HeaderItem }
        if (booksPos >= 0 && footerPos == booksPos + 1) {
            // The higher index is removed first so that booksPos still points at the header.
            data.removeAt(footerPos)
            data.removeAt(booksPos)
            notifyItemRangeRemoved(booksPos, 2)
        } else {
            if (booksPos >= 0) {
                data.removeAt(booksPos)
                notifyItemRemoved(booksPos)
            }
            // The carousel row is searched again because removing the header shifted every later
            // row up by one.
            val footerPosExt = data.indexOfFirst { it?.model is SearchResultsArticlesView.HeaderItem }
            if (footerPosExt >= 0) {
                data.removeAt(footerPosExt)
                notifyItemRemoved(footerPosExt)
            }
        }
        subscription.clear()
    }

    /**
     * Works like removeBooksSection, with the interests carousel row being the LoadingItem. It
     * leaves the shared disposables untouched.
     */
    fun removeInterestsSection() {
        val data = mData
        val interestsPos = data.indexOfFirst { isInterestsItem(it) }
        val footerPos = data.indexOfFirst { it?.model is SearchResultsArticlesView.LoadingItem }
        if (interestsPos >= 0 && footerPos == interestsPos + 1) {
            data.removeAt(footerPos)
            data.removeAt(interestsPos)
            notifyItemRangeRemoved(interestsPos, 2)
        } else {
            if (interestsPos >= 0) {
                data.removeAt(interestsPos)
                notifyItemRemoved(interestsPos)
            }
            val footerPosExt = data.indexOfFirst { it?.model is SearchResultsArticlesView.LoadingItem }
            if (footerPosExt >= 0) {
                data.removeAt(footerPosExt)
                notifyItemRemoved(footerPosExt)
            }
        }
    }

    fun removeLoadStories() {
        val data = mData
        // The ErrorItem row is the one that view type 22 shows as the load-stories button; only
        // the first such row is removed.
        val position = data.indexOfFirst { it?.model is SearchResultsArticlesView.ErrorItem }
        if (position != -1) {
            data.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun removePublicationsSection() {
        // Publications always take rows 0 and 1, so removing index 0 twice drops both; nothing
        // happens unless row 0 is the publications header.
        if (isPublicationsFirst()) {
            val data = mData
            data.removeAt(0)
            data.removeAt(0)
            notifyItemRangeRemoved(0, 2)
        }
    }

    /**
     * Stores the nested carousel scroll state for view types 19, 21 and 27 and ignores every other
     * type. For example, an interests row recycled outside search mode is saved under
     * "interestsCarouselfalse". A nested list without a layout manager stores null.
     */
    fun saveCarouselState(holder: ParallaxViewHolder<*>) {
        val viewType = holder.itemViewType
        val viewModel = viewModelRef.get()
        // Nested carousel scroll states are kept per search mode, except the publications one
        if (viewType == 19) {
            val itemView = holder.itemView as PublicationsSectionView
            viewModel?.pendingFilters?.put("publicationsCarousel", itemView.getRecyclerState())
        } else if (viewType == 21) {
            val itemView = holder.itemView.findViewById<RecyclerView>(R.id.nested_interests_carousel)
            viewModel?.pendingFilters?.put("interestsCarousel" + isSearchMode, itemView.layoutManager?.onSaveInstanceState())
        } else if (viewType == 27) {
            val itemView = holder.itemView.findViewById<RecyclerView>(R.id.nested_books_carousel)
            viewModel?.pendingFilters?.put("booksCarousel" + isSearchMode, itemView.layoutManager?.onSaveInstanceState())
        }
    }

    /**
     * Requests the next page only when the latest articles value is a Success with at least one
     * item for the current query. Idle, error and loading values, and results for an older query,
     * do nothing.
     */
    override fun loadMore() {
        if (loadPending) return

        val viewModel = viewModelRef.get() ?: return
        (viewModel.articlesLiveData.getValue() as? Resource<*>)?.let { (it as? Resource.Success<*>)?.run {
            if ((data as ArticlesSearchResult).items?.isNotEmpty() == true && isCurrentQuery(data as ArticlesSearchResult)) {
                isLoading = true
                viewModel.loadMoreArticles()
                refreshItems()
            }
        }}
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val lifecycleOwner = lifecycleOwnerRef.get()
        val viewModel = viewModelRef.get()
        // In every mode, article updates go to publicationsObserver; the other streams below are
        // observed only in search mode.
        lifecycleOwner?.let { viewModel?.articlesLiveData?.observe(it, publicationsObserver) }
        // Every registration needs a live owner and view model; if the owner is gone, nothing is
        // observed until the next attach.
        if (isSearchMode) {
            lifecycleOwner?.let { viewModel?.publicationsLiveData?.observe(it, booksObserver) }
            if (showInterests)
                lifecycleOwner?.let { viewModel?.catalogLiveData?.observe(it, interestsObserver) }
            if (showLoadStories)
                lifecycleOwner?.let { viewModel?.suggestionsLiveData?.observe(it, loadStoriesObserver) }
            lifecycleOwner?.let { viewModel?.storiesLiveData?.observe(it, storiesObserver) }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        val viewModel = viewModelRef.get()
        viewModel?.articlesLiveData?.removeObserver(publicationsObserver)
        // The flags match the ones used on attach, and both are fixed at construction, so the
        // removed set is the registered set.
        if (isSearchMode) {
            viewModel?.publicationsLiveData?.removeObserver(booksObserver)
            if (showInterests)
                viewModel?.catalogLiveData?.removeObserver(interestsObserver)
            if (showLoadStories)
                viewModel?.suggestionsLiveData?.removeObserver(loadStoriesObserver)
            viewModel?.storiesLiveData?.removeObserver(storiesObserver)
        }
    }

    override fun onViewRecycled(holder: ParallaxViewHolder<*>) {
        super.onViewRecycled(holder)
        // The state is saved before the holder is reused, so the carousel's scroll position
        // survives rebinding through the keys read in bind.
        saveCarouselState(holder)
    }

    /**
     * View types map to rows as follows: 20 is sorting, 19 is publications, 21 is interests, 27 is
     * books, -5 is the loading placeholder and 22 is load stories. Any other type is delegated to
     * the factory, whose result is asserted non-null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> = when (viewType) {
        20 -> {
            val view = ViewUtils.inflater(parent)
                .inflate(R.layout.sorting_item_for_articles, parent, false)
            SortingViewHolder(view, this)
        }
        19 -> {
            // This anonymous subclass supplies the nested list adapter and layout that the
            // publications section inflates.
            PublicationsViewHolder(object : PublicationsSectionView(parent.getContext(), null) {
                override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): PublicationsSearchAdapter {
                    return PublicationsSearchListAdapter(pageSize, mode, this.subscription, baseUrl)
                }

                override fun getLayoutId(): Int {
                    return R.layout.publications_viewpager2_nested_carousel_view
                }
            }, this)
        }
        21 -> {
            val view = ViewInflater.inflate(parent, R.layout.viewpager2_nested_interests, parent, false)
            val itemList = view.findViewById<RecyclerView>(R.id.nested_interests_carousel)
            itemList.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            val handler = PublicationActionHandler()
            // Selecting an interest posts a home feed section built from its id, its name and 0.0,
            // then records the selection with the tracker.
            handler.callback = object : PublicationActionHandler.PublicationActionCallback {
                override fun onSelected(interest: Category) {
                    viewModelRef.get()?.run {
                        homeFeedLiveData.postValue(HomeFeedSection(SectionParams(interest.id, interest.name, 0.0)))
                    }
                    AppContainer.getInstance().trackerProvider.onInterestSelected(true)
                }

                override fun onOpened(
                        url: String,
                        resWidth: Int,
                        callback: ImageCallback
                ) {
                    // Images for interest cells are loaded as bitmaps through Glide into a
                    // listener that receives the requested width and callback.
                    val request = com.bumptech.glide.Glide.with(parent.context).asBitmap().load(url)
                    request.into(ImageLoadListener(resWidth, callback))
                }
            }
            val adapter = DownloadState(handler, true)
            itemList.adapter = adapter
            view.setNestedScrollingEnabled(false)
            itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Each scroll event with a value from getRemainingItemCount below 20 calls
                    // loadCatalog again, for example at 15, while a negative value is ignored.
                    val lastVisibleItemPosition = RecyclerViewUtils.getRemainingItemCount(recyclerView)
                    if (lastVisibleItemPosition < 0) return

                    if (lastVisibleItemPosition < 20) {
                        viewModelRef.get()?.loadCatalog()
                    }
                }
            })
            InterestsCarouselViewHolder(view, this, itemList, adapter)
        }
        27 -> {
            val view = ViewInflater.inflate(parent, R.layout.viewpager2_nested_books, parent, false)
            val itemList = view.findViewById<RecyclerView>(R.id.nested_books_carousel)
            itemList.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            itemList.addItemDecoration(SpacingItemDecoration(parent.context.resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)))
            val listener = object : BooksAdapter.Listener {
                // Position changes in the books carousel are not acted on.
                override fun onPositionChanged(newPointer: Int, count: Int) {}

                override fun onBookClicked(book: Book) {
                    // If the view model is gone, the click is dropped and is not tracked either.
                    viewModelRef.get()?.let {
                        it.selectedBookLiveData.postValue(book)
                        AppContainer.getInstance().trackerProvider.onBookSelected(true)
                    }
                }
            }
            val bookCellHeight = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
            val bookCellWidth = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
            // Book cells use the publication cell dimensions, passed as Point(width, height).
            val adapter = BooksAdapter(Point(bookCellWidth, bookCellHeight), listener, subscription, openBookHelper, booksRepository)
            itemList.adapter = adapter
            BooksCarouselViewHolder(view, this@SearchResultsArticlesAdapter, itemList, adapter)
        }
        -5 -> {
            val view = ViewUtils.inflater(parent)
                .inflate(R.layout.article_placeholder, parent, false)
            val placeholderImage = view.findViewById<View>(R.id.article_placeholder_image)
            (placeholderImage.background as AnimatedVectorDrawable).start()
            ShowMoreViewHolder(view)
        }
        22 -> {
            val parent = ViewUtils.inflater(parent).inflate(R.layout.search_load_stories, parent, false)
            LoadStoriesViewHolder(parent, this)
        }
        else -> viewHolderFactory.createViewHolder2(parent, viewType)!!
    }

    /**
     * onEach returns the same list after mutating it. Tablets use layout type 1. Phones use type
     * 2, and their article cards also switch to compact thumbnails.
     */
    override fun prepareItems(result: List<ViewFlowItem>): List<ViewFlowItem> {
        return if (DisplayUtils.isTablet()) {
            result.onEach { it.setLayoutType(1) }
        } else {
            result.onEach { item ->
                (item.model as? ArticleFlowData)?.thumbnailImage = CardImageMode.COMPACT
                item.setLayoutType(2)
            }
        }
    }

    /**
     * Appends the mode's header row if it is missing and returns how many rows were added, 0 or 1.
     * In search mode this is the stories section header; otherwise it is the sorting row. No
     * change notification is sent, so the caller has to notify.
     */
    fun addHeaderItem(): Int {
        val data = mData
        if (isSearchMode) {
            return if (data.any { isStoriesItem(it) }) 0
            else {
                data.add(ViewFlowItem(SectionModel(SectionModel.SectionType.SEARCH_STORIES)))
                1
            }
        } else {
            return if (data.any { it?.model is SearchResultsArticlesView.FooterItem }) 0 else {
                data.add(ViewFlowItem(SearchResultsArticlesView.FooterItem()))
                1
            }
        }
    }

    /**
     * Acts only in search mode. It adds the load-stories row when the articles are still Idle or
     * the last Success belongs to another query. It appends at most one such row, at the end, and
     * notifies the insert.
     */
    fun addLoadStories() {
        if (isSearchMode) {
            val articlesLiveData = viewModelRef.get()?.articlesLiveData
            val currentResource = articlesLiveData?.getValue() as? Resource<*>
            if (currentResource is Resource.Idle || (currentResource is Resource.Success<*> && !isCurrentQuery(currentResource.data as ArticlesSearchResult))) {
                val data = mData
                if (!data.any { it?.model is SearchResultsArticlesView.ErrorItem }) {
                    data.add(ViewFlowItem(SearchResultsArticlesView.ErrorItem()))
                    notifyItemInserted(data.lastIndex)
                }
            }
        }
    }

    /**
     * Returns the latest article items only if they belong to the current query. A stale result, a
     * non-result value, a missing view model or null items all give an empty list.
     */
    fun getCurrentArticles(): List<FeedItemModel> {
        (viewModelRef.get()?.articlesLiveData?.getValue() as? Resource<*>)?.let {
            (it.data as? ArticlesSearchResult)?.let { data ->
                if (!isCurrentQuery(data)) return ArrayList<FeedItemModel>()
                return data.items ?: ArrayList()
            }
        }
        return ArrayList()
    }

    /**
     * Builds the rows to keep in display order: publications, the books pair, the interests pair,
     * then the stories header when requested. Example: with publications, books, a stories header
     * and 5 articles, the list has 10 rows. Position moves 2 to 4 after the books pair; interests
     * are absent; data[4] is the stories header, so 5 rows are kept.
     */
    fun collectPinnedItems(preserveStock: Boolean): ArrayList<ViewFlowItem> {
        val data = mData
        val items = ArrayList<ViewFlowItem>()
        var position = if (isPublicationsFirst()) {
            items.add(data[0])
            items.add(data[1])
            2
        } else 0
        if (data.size > position + 1) {
            val sectionBooks = data.firstOrNull { isBooksItem(it) }
            val headerBooks = data.firstOrNull { it?.model is SearchResultsArticlesView.HeaderItem }
            if (sectionBooks != null && headerBooks != null) {
                items.add(sectionBooks)
                items.add(headerBooks)
                position += 2
            }
        }
        if (data.size > position + 1) {
            val sectionInterests = data.firstOrNull { isInterestsItem(it) }
            val loadingInterests = data.firstOrNull { it?.model is SearchResultsArticlesView.LoadingItem }
            if (sectionInterests != null && loadingInterests != null) {
                items.add(sectionInterests)
                items.add(loadingInterests)
                position += 2
            }
        }
        // The stories header is kept only when it sits exactly after the pinned pairs.
        if (preserveStock && data.size > position) {
            val storiesHeader = data[position]
            if (isStoriesItem(storiesHeader)) items.add(storiesHeader!!)
        }
        return items
    }

    fun isCurrentQuery(result: ArticlesSearchResult): Boolean {
        // When the view model is gone, the result query is compared against null.
        return result.query == viewModelRef.get()?.searchRepository?.query
    }
}
