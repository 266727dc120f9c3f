/*
 * Shows search results for articles as a grid list, and handles every click and callback coming
 * from those rows. Nothing works until `bind` runs. It creates the adapter and the grid layout,
 * restores the saved scroll state, and subscribes observers to the view model's LiveData. It also
 * stores an `onClear` teardown. `onDetachedFromWindow` reverses that work: it saves the layout
 * state under the same key, releases the visible holders and runs `onClear` once. The view model,
 * lifecycle owner and see-all listener are held only weakly, so every use goes through `get()` and
 * does nothing once they are gone.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.os.Parcelable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.Article
import callbacks.ArticleListenerImpl
import clicks.ActionClickListener
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.adapter.ArticleSelectListener
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.catalog2.ParallaxViewHolder as FlowItemViewHolder
import decorations.SpacingItemDecoration
import app.di2.AppContainer
import feed.FeedItemModel
import feed.SectionModel
import flow.ArticleUpdate
import content.PageSetArgs
import grid.SpanSizeFactory
import app.publications.ui.ArticlesSearchDataSource
import app.mylibrary.MyLibraryOpener
import app.navigation.NavigationHost
import origin.ArticleOrigin
import preview.ArticlePreviewLayoutManager
import providers.ArticleDataProvider
import query.SectionQuery
import app.publications.SearchViewModel
import searchresults.ItemsAdapterObserver
import searchresults.NativeFlowHost
import searchresults.SearchStateObserver
import app.publications.ui3.SectionObserver
import display.DisplayUtils
import java.lang.ref.WeakReference
import java.util.Date

class SearchResultsArticlesView(private val activity: NavigationHost) :
    FrameLayout(ContextThemeWrapper(activity as Context, R.style.Theme_Pressreader_Base_DayNight)),
    ArticleListenerImpl {

    /**
     * Created in `bind` and given a `NativeFlowHost`; `onClear` later detaches its host, disposes
     * its disposables and clears the current presenter's fragment, but the field itself is not set
     * back to null.
     */
    var nativeFlowController: ArticlePopupPresenter? = null

    private var adapter: SearchResultsArticlesAdapter? = null

    /**
     * Both views are assigned in `init` from the inflated layout, so they are non-null before any
     * other member runs.
     */
    private var loadingStatusView: SearchResultsAllStatusView
    private var itemsRecycler: RecyclerView
    /**
     * Held weakly so this view does not keep the view model alive; each reader calls `get()` and
     * skips its work on null.
     */
    internal var viewModel: WeakReference<SearchViewModel> = WeakReference(null)
    private var lifecycleOwner: WeakReference<LifecycleOwner> = WeakReference(null)

    private var seeAllListener: WeakReference<ArticleSelectListener> = WeakReference(null)
    /**
     * Must be set before `bind` and left unchanged afterwards: `bind` uses it to pick which
     * LiveData to observe, and `onClear` reads it again to pick which one to unsubscribe from.
     */
    var showingAllResults: Boolean = false
    /**
     * Teardown closure built by `bind`; `onDetachedFromWindow` runs it and then nulls it, so a
     * second detach does not repeat the teardown.
     */
    var onClear: (() -> Unit)? = null

    /**
     * Preferred target for the menu and section navigation; when it is null those calls fall back
     * to `activity.hostFragment`.
     */
    var currentRouterFragment: RouterFragment? = null

    init {
        val themeWrapper =
            ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight)

        // Inflates with the view itself as parent, so the layout's children are attached directly
        // under this FrameLayout.
        val root = LayoutInflater.from(themeWrapper)
            .inflate(R.layout.search_results_articles_view, this)

        loadingStatusView = root.findViewById(R.id.search_results_articles_loading_status_view)
        itemsRecycler = root.findViewById(R.id.search_results_articles_items_view)
        clipToPadding = false
    }

    /**
     * Keeps the saved layout state of the two modes apart, e.g. "articlesTabtrue" for all results
     * and "articlesTabfalse" otherwise.
     */
    private val viewStateKey: String get() = "articlesTab" + showingAllResults

    /**
     * Opens the article from the current fragment, passing a data source built from the same weak
     * references, then records the open together with the current results mode.
     */
    fun openArticleWithOptions(article: Article, origin: ArticleOrigin.Source?) {
        val navigationController = AppContainer.getInstance().navigationController
        val dataSource = ArticlesSearchDataSource(kr_2.a(), lifecycleOwner, viewModel)

        navigationController.openArticle(
            activity.getCurrentFragment(),
            origin,
            article,
            dataSource
        )

        val preferences = AppContainer.getInstance().trackerProvider
        preferences.trackSearchResultOpened(showingAllResults)
    }

    override fun openNative(article: Article) {
        val navigationController = AppContainer.getInstance().navigationController
        navigationController.openNativeArticle(activity.getCurrentFragment(), article)
    }

    override fun showAllResults() {
        val navigationController = AppContainer.getInstance().navigationController
        navigationController.openSearchResults(activity.getCurrentFragment(), false, false, null)
    }

    /**
     * Does nothing when `bind` has not run yet, because the controller is still null.
     */
    override fun openArticleAt(article: Article, source: String?) {
        nativeFlowController?.openInReader(article, source, false)
    }

    override fun openArticleDefault(article: Article) {
        openArticleWithOptions(article, null)
    }

    override fun onSearchStateChanged(active: Boolean) {
        // nothing
    }

    override fun showArticleMenu(article: Article) {
        val navigationController = AppContainer.getInstance().navigationController
        navigationController.openArticleMenu(currentRouterFragment ?: activity.hostFragment,article)
    }

    /**
     * Call once per attachment, after `showingAllResults` has been set. The adapter is wired to
     * this view as its listener and receives both the `isAllResults` argument and the
     * `showingAllResults` field.
     */
    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: SearchViewModel,
        searchPagerSeeAllListener: ArticleSelectListener,
        isAllResults: Boolean
    ) {
        this.viewModel = WeakReference(viewModel)
        this.lifecycleOwner = WeakReference(lifecycleOwner)
        this.seeAllListener = WeakReference(searchPagerSeeAllListener)
        val themeWrapper =
            ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight)
        val layoutManager = ArticlePreviewLayoutManager(themeWrapper, 0, 0)

        val adapter = SearchResultsArticlesAdapter(
            layoutManager, this, viewModel, lifecycleOwner, isAllResults, showingAllResults
        )
        this.adapter = adapter

        val recycler = itemsRecycler

        // Registered before the adapter is attached to the recycler, so the observer is in place
        // for the first data change.
        adapter.registerAdapterDataObserver(
            ItemsAdapterObserver(
                recycler,
                this
            )
        )

        val isTablet = DisplayUtils.isTablet()

        val typedVal = TypedValue()
        context.resources.getValue(R.integer.rss_column_count, typedVal, true)
        // On a tablet the column count comes from the resource `rss_column_count`; on other
        // devices it is fixed at 1.
        val columnsCount = if (isTablet) {
            typedVal.data
        } else {
            1
        }
        val decorationCount = recycler.itemDecorationCount
        for (i in 0 until decorationCount) {
            recycler.removeItemDecorationAt(i)
        }

        recycler.addItemDecoration(
            SpacingItemDecoration().apply {
                this.spacing = columnsCount
            }
        )

        // The span count and the span-size lookup both take the raw resource value, even on a
        // phone where the spacing above uses 1.
        val gridLayoutManager = GridLayoutManager(context, typedVal.data).apply {
            adapter?.let {
                spanSizeLookup = SpanSizeFactory.create(isTablet, it, typedVal.data)
            }
        }

        val mviewModel = this.viewModel.get()
        // Looks up any state saved by `onDetachedFromWindow` under the same key; the result is
        // null when the view model or its `pendingFilters` is missing.
        val prevSate = if(mviewModel != null && mviewModel.pendingFilters != null) {
            mviewModel.pendingFilters!![viewStateKey] as Parcelable?
        } else {
            null
        }

        // State is restored before the manager is attached to the recycler, so the first layout
        // already starts at the saved position.
        gridLayoutManager.onRestoreInstanceState(prevSate)
        recycler.layoutManager = gridLayoutManager


        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only vertical movement posts to `scrollState`, and the value posted is the
                // results mode, not the offset.
                if (dy != 0) {
                    this@SearchResultsArticlesView.viewModel.get()?.scrollState?.postValue(showingAllResults)
                }
            }
        }

        recycler.addOnScrollListener(scrollListener)

        // Re-registers the scroll listener around the optional jump back to the top
        adapter.clearAction = {
            recycler.removeOnScrollListener(scrollListener)

            val mustScroll = gridLayoutManager.isAttachedToWindow

            if (mustScroll) {
                recycler.scrollToPosition(0)
            }

            recycler.addOnScrollListener(scrollListener)
        }
        // The adapter is attached only after `clearAction` has been set.
        recycler.adapter = adapter

        val sectionObserver = SectionObserver(this@SearchResultsArticlesView)
        viewModel.homeFeedLiveData.observe(lifecycleOwner, sectionObserver)
        val searchStateObserver = SearchStateObserver(this@SearchResultsArticlesView)

        // Only one of the two result streams is observed, chosen by the results mode; `onClear`
        // makes the same choice when it removes the observer.
        if (showingAllResults) {
            viewModel.allResultsLiveData.observe(lifecycleOwner, searchStateObserver)
        } else {
            viewModel.searchResultsLiveData.observe(lifecycleOwner, searchStateObserver)
        }


        nativeFlowController = ArticlePopupPresenter(context).apply {
            service = kr_2.a()
        }
        nativeFlowController?.host = NativeFlowHost(this)

        loadingStatusView.button.setOnClickListener(ActionClickListener(2, this))

        // Unregisters exactly the observers created by this `bind`, by capturing them in the
        // closure, and cuts the controller off from this host.
        onClear = {
            MyLibraryOpener.clearCache()

            nativeFlowController?.let { controller ->
                controller.host = null
                controller.disposables.dispose()
                controller.currentPresenter?.hostFragment = null
            }

            this@SearchResultsArticlesView.viewModel.get()?.homeFeedLiveData?.removeObserver(sectionObserver)
            if (showingAllResults) {
                this@SearchResultsArticlesView.viewModel.get()?.allResultsLiveData?.removeObserver(searchStateObserver)
            } else {
                this@SearchResultsArticlesView.viewModel.get()?.searchResultsLiveData?.removeObserver(searchStateObserver)
            }
        }
    }

    override fun onSectionClick(section: HomeFeedSection) {
        // Section types other than 7 and 6 are ignored.
        when (section.type) {
            7 -> {
                // the id has the form <prefix>_<number>
                val parts = Regex("_").split(section.id, 0).toTypedArray<String>()
                val publicationId = parts[1].toLong()
                val filter = SectionQuery(publicationId, section.sectionValue)
                ArticleDataProvider(kr_2.a(), filter)
            }

            // Navigates from `currentRouterFragment` when one is set, otherwise from the
            // activity's host fragment.
            6 -> {
                AppContainer.getInstance().navigationController
                    .openHomeFeedSection(currentRouterFragment ?: activity.hostFragment, section)
            }
        }
    }

    override fun showPageSetPopup(pageSet: PageSetArgs, anchor: View) {
        nativeFlowController?.openSharedObject(pageSet, anchor)
    }

    override fun onImageLoaded(type: SectionModel.SectionType, imageView: ImageView) {
        // nothing
    }

    override fun onSearchTabSelected(
        type: SectionModel.SectionType,
        row: TextView,
        query: String?,
        lastRequestDate: Date?
    ) {
        // Maps each of the four search section types to the matching `ResultFilter.Kind` on the
        // see-all listener. Any other type, or a listener that has been collected, produces no
        // call.
        when (type) {
            SectionModel.SectionType.SEARCH_PUBLICATIONS -> {
                seeAllListener.get()?.onArticleSelected(
                    com.evsanor.pressreader.android.publications.adapter.ResultFilter.Kind.Publications
                )
            }
            SectionModel.SectionType.SEARCH_STORIES -> {
                seeAllListener.get()?.onArticleSelected(
                    com.evsanor.pressreader.android.publications.adapter.ResultFilter.Kind.Articles
                )
            }
            SectionModel.SectionType.SEARCH_INTERESTS -> {
                seeAllListener.get()?.onArticleSelected(
                    com.evsanor.pressreader.android.publications.adapter.ResultFilter.Kind.Interests
                )
            }
            SectionModel.SectionType.SEARCH_BOOKS -> {
                seeAllListener.get()?.onArticleSelected(
                    com.evsanor.pressreader.android.publications.adapter.ResultFilter.Kind.Books
                )
            }
            else -> {
            }
        }
    }

    override fun onArticleSelected(article: Article) {
        // nothing
    }

    override fun onNewspaperInfo(newspaperInfo: NewspaperInfo) {
        // nothing
    }

    override fun onDismiss() {

        // nothing
    }

    override fun onHide() {
        // nothing
    }

    override fun onArticleUpdated(article: Article, update: ArticleUpdate?) {
        // nothing
    }


    override fun showArticleView(root: View?, article: Article) {
        nativeFlowController?.openArticle(0, 0, root, article, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases every holder that is still attached so the adapter can free its resources. The
        // cast assumes all of them are `FlowItemViewHolder`s.
        adapter?.let { adapter ->
            val recycler = itemsRecycler
            val count = recycler.childCount
            for (i in 0 until count) {
                val holder = recycler.getChildViewHolder(recycler.getChildAt(i))
                adapter.releaseHolder(holder as FlowItemViewHolder<*>)
            }
        }
        viewModel.get()?.let {
            // Saves the layout state under the same key that `bind` reads, so a later bind in the
            // same mode restores the scroll position.
            it.pendingFilters?.put(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        }

        onClear?.invoke()
        onClear = null
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Each of these placeholder rows has no key, takes its id from its own hashCode (not
     * overridden here, so the id depends on the instance), and returns a fixed type code that is
     * different for each class.
     */
    class HeaderItem : FeedItemModel {
        override fun getKey(): String? {
            return null
        }

        override fun getItemId(): Long {
            return this.hashCode().toLong()
        }

        override fun getType(): Int {
            return 27
        }
    }

    class LoadingItem : FeedItemModel {
        override fun getKey(): String? {
            return null
        }

        override fun getItemId(): Long {
            return this.hashCode().toLong()
        }

        override fun getType(): Int {
            return 21
        }

    }

    class EmptyItem : FeedItemModel {
        override fun getKey(): String? {
            return null
        }

        override fun getItemId(): Long {
            return this.hashCode().toLong()
        }

        override fun getType(): Int {
            return 19
        }

    }

    class ErrorItem : FeedItemModel {
        override fun getKey(): String? {
            return null
        }

        override fun getItemId(): Long {
            return this.hashCode().toLong()
        }

        override fun getType(): Int {
            return 22
        }

    }

    class FooterItem : FeedItemModel {
        override fun getKey(): String? {
            return null
        }

        override fun getItemId(): Long {
            return this.hashCode().toLong()
        }

        override fun getType(): Int {
            return 20
        }

    }
}
