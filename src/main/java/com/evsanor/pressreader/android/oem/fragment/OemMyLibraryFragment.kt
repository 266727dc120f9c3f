/*
 * Shows the my-library screen as one RecyclerView list: a downloaded-issues section header,
 * optional ad rows, a row driven by MyLibraryViewModel, and a bookmarks header followed by article
 * rows from an ArticleSource. onAttach must run first, because it sets viewModel and
 * advertisementViewBuilder, which onCreateView and bindContent use. onCreateView then binds the
 * list, adds banners and subscribes to bus events. onViewCreated rebinds with a fresh source when
 * the id from kr_2.a() has changed or needsReload was set. bindContent wires view-model streams to
 * header refreshes and installs the grid and LibraryScrollListener, which moves the toolbar,
 * sticky view and banner as the list scrolls; onDestroyView clears both subscription containers.
 */
package com.evsanor.pressreader.android.oem.fragment

import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.v_2
import androidx.activity.a
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavigationTabs
import display.DisplayUtils
import com.google.android.gms.internal.ads.kr_2
import com.google.android.material.appbar.AppBarLayout
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.fragment.BaseMyLibraryFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.di2.AppContainer
import events.ArticleUpdatedEvent as ArticleEvent
import listeners.ArticleListener
import listeners.ArticleListenerImpl
import er.ItemWrapper
import fq.ArticleAvailability
import fq.ArticleMenuItem
import content.PageSetArgs
import util.ViewUtils
import h4.ArticleSourceFactory
import bus.EventBus
import lq.SpanLookupFactory
import app.catalog2.ParallaxViewHolder
import app.catalog2.SectionHeaderViewHolder
import library.issues.MyLibraryViewModel
import viewmodel.items.ItemFactory
import viewmodel.items.VmModelItem
import model.Article
import ads.AdPlacement
import ads.AdPosition
import ads.AdUnit
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection
import collection.CollectionAdapter
import app.di4.AppInitializer
import app.feed3.ArticleSource
import app.feed3.BaseFeed
import app.ui.PageType as ArticleDetailsPresenter
import vm.ActionItem
import vm.ArticleCallback
import vm.ArticleFetcher
import wp.AdvertisementViewBuilder
import xp.AdModel
import feed.ArticleFlowData
import feed.SectionModel
import feed.FeedItemModel
import blocks.FeedBlock
import app.mylibrary.IssueLoader
import app.mylibrary.MyLibraryOpener
import java.util.Date
import kotlin.math.abs
import kotlin.math.min

class OemMyLibraryFragment : BaseMyLibraryFragment(), ArticleListenerImpl {
    /**
     * Id seen at the last bind; onViewCreated compares it with a fresh kr_2.a()?.id to decide on a
     * forced rebind, and it is null whenever kr_2.a() returns null.
     */
    private var lastServiceId: Long? = kr_2.a()?.id
    /**
     * Created by bindContent when it is null or on a forced reload, and otherwise kept across view
     * recreations, so its rows survive onDestroyView.
     */
    private var adapter: LibraryAdapter? = null
    /**
     * Feeds the adapter's article rows; each forced reload replaces it before the adapter is
     * rebuilt from it.
     */
    private var articleSource: ArticleSource = ArticleSourceFactory.create()
    /**
     * Set when an article event arrives while the fragment is not added, or when the downloaded
     * see-all screen is opened; the next onViewCreated consumes it and forces a full rebind.
     */
    private var needsReload = false
    private var isTablet = false
    /**
     * Subscriptions tied to the current view (bus events, loading state); onDestroyView clears
     * rather than disposes it, so the same container accepts new subscriptions when the view is
     * created again.
     */
    private val viewDisposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Holds the three header-refresh observers; bindContent clears it before adding them again, so
     * a rebind never leaves two sets listening.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private lateinit var viewModel: MyLibraryViewModel
    private lateinit var advertisementViewBuilder: AdvertisementViewBuilder

    /**
     * Pulls viewModel and advertisementViewBuilder from the app component before super.onAttach;
     * if the component is null both stay uninitialised and their first use in onCreateView throws.
     * It then reports the screen to the tracker: as the "All" collection with order 1 plus a
     * screen event when either sections flag is on, otherwise as home.
     */
    override fun onAttach(context: Context) {
        (AppInitializer.getInstance()?.getComponent())?.let {
            viewModel = it.createMainPresenter()
            advertisementViewBuilder = it.appModule.advertisementViewBuilder
        }
        val config = AppContainer.getInstance().appConfiguration
        activity?.apply {
            if (config.features.showSections || config.features.useSections) {
                AppContainer.getInstance().trackerProvider.openCollection(this, Collection().apply {
                    id = "all"
                    title = "All"
                    order = 1
                })
                AppContainer.getInstance().trackerProvider.trackScreen()
            } else {
                AppContainer.getInstance().trackerProvider.showHome(this)
            }

        }
        super.onAttach(context)
    }

    /**
     * Listener callbacks with empty bodies leave those actions without effect on this screen.
     */
    override fun onStateChanged(enabled: Boolean) {}

    /**
     * Calls the base fragment's implementation explicitly, since both supertypes provide these
     * members and Kotlin requires the qualifier to pick one.
     */
    override fun onInterestsClick(expanded: Boolean) = super<BaseMyLibraryFragment>.onInterestsClick(expanded)

    override fun onLoginRequired() = super<BaseMyLibraryFragment>.onLoginRequired()

    override fun openArticle(article: Article) {
        pageController.open(activityAsMain?.routerFragment, article)
    }

    override fun openDialog() {
        pageController.showDialog(dialogRouter, null)
    }

    override fun onArticleAction(article: Article, btnId: String?) {}

    /**
     * Passes the current articleSource, so after a forced reload the details are opened against
     * the new source.
     */
    override fun onArticleDetails(article: Article) {
        pageController.openArticleDetails(dialogRouter, null, article, articleSource)
    }

    override fun onSectionClick(section: HomeFeedSection) {}

    override fun onArticleShare(article: Article) {}

    override fun onHeaderRefresh() {}

    override fun onArticleMenuAction(article: Article, menuItem: ArticleMenuItem?) {}

    override fun onPageSetsChanged() {}

    override fun onBookmarkIcon(
        type: SectionModel.SectionType,
        view: ImageView
    ) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        state: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_oem_mylibrary, parent, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        // Phone layout: hiding the app bar and toolbar and dropping the list's padding and
        // coordinator behaviour lets the list fill the coordinator from the top.
        view.findViewById<AppBarLayout>(R.id.appbar).visibility = View.GONE
        view.findViewById<View>(R.id.toolbar).visibility = View.GONE
        recyclerView.setPadding(0, 0, 0, 0)
        val layoutParams = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = null

        // The tablet layout undoes part of that: the app bar and web viewer show, the collapsing
        // toolbar stays hidden, and ScrollingViewBehavior places the list below the app bar.
        if (AppContainer.getInstance().appConfiguration.layout.useTabletLayout) {
            view.findViewById<View>(R.id.appbar).visibility = View.VISIBLE
            view.findViewById<View>(R.id.my_library_webView).visibility = View.VISIBLE
            view.findViewById<View>(R.id.collapsing_toolbar_layout).visibility = View.GONE
            val layoutParams = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
        }

        // Binds the standalone sticky_header view as a bookmarks header, with this fragment passed
        // in and its divider hidden.
        val header = SectionHeaderViewHolder(
            view.findViewById(R.id.sticky_header)
        )
        header.bindHeader(SectionModel.SectionType.BOOKMARKS, this)
        header.setDividerVisible(false)
        // Must be set before bindContent, which passes it to the adapter as isOffline and to the
        // span lookup.
        isTablet = DisplayUtils.isTablet()
        val bannerHolder = view.findViewById<FrameLayout>(R.id.banner_holder)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val toolbarActionsView = view.findViewById<ToolbarActionsView>(R.id.toolbar_actions)
        val stickyView = view.findViewById<View>(R.id.sticky_container)
        bindContent(
            false,
            recyclerView,
            toolbar,
            toolbarActionsView,
            stickyView,
            bannerHolder
        )

        (AppContainer.getInstance().loginTracker.getAd(
            AdPlacement.DOWNLOADED,
            AdPosition.TOPFIXED
        ) as AdUnit.BasicAdUnit?)?.let {
            // The banner's size callback pushes the list down by sectionHeight dp, converted to
            // pixels, and pins the banner at offset 0; for example, a 50 dp banner gives the list
            // a 50 dp top offset.
            bannerHolder.addView(
                advertisementViewBuilder.createBannerView(
                    requireActivity(),
                    it,
                    { bottomMargin, sectionHeight ->
                        ViewUtils.setTopOffset(recyclerView, DisplayUtils.dpToPx(sectionHeight))
                        ViewUtils.setTopOffset(bannerHolder, 0)
                    }
                )
            )
        }
        (AppContainer.getInstance().loginTracker.getAd(
            AdPlacement.DOWNLOADED,
            AdPosition.BOTTOM
        ) as AdUnit.BasicAdUnit?)?.let {
            // The bottom banner instead sets the list's bottom padding to sectionHeight dp and
            // keeps its other three paddings.
            recyclerView.apply {
                view.findViewById<FrameLayout>(R.id.banner_holder_bottom).addView(
                    advertisementViewBuilder.createBannerView(
                        requireActivity(),
                        it,
                        { bottomMargin, sectionHeight ->
                            setPadding(
                                paddingStart,
                                paddingTop,
                                paddingEnd,
                                DisplayUtils.dpToPx(
                                    sectionHeight
                                )
                            )
                        }
                    )
                )
            }
        }
        // An article update refreshes its row in place while the fragment is added; otherwise it
        // is remembered as needsReload and applied by a full rebind in the next onViewCreated.
        val articleEventDisposable = EventBus.instance.ofType(ArticleEvent::class.java)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
                if (!isAdded) {
                    needsReload = true
                } else {
                    refreshArticleItem(it.article)
                }
            }

        viewDisposables.add(articleEventDisposable)
        // A service bound while the list is shown (a restore signs its account in again after the
        // list was laid out with no service known, its rows left unbound): the rows bind now.
        viewDisposables.add(EventBus.instance.ofType(events.ServiceChangedEvent::class.java)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { adapter?.notifyDataSetChanged() })

        return view
    }

    /**
     * Clears the MyLibraryOpener cache and both subscription containers; adapter and articleSource
     * are kept for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        MyLibraryOpener.clearCache()

        viewDisposables.clear()
        disposables.clear()
    }

    override fun onNavigateUp() {
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            if (verticalScrollbarPosition > height * 5) {
                scrollToPosition(0)
            } else {
                smoothScrollToPosition(0)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Marks the my-library tab as active each time the screen resumes.
        AppContainer.getInstance().notificationsController.setActiveTab(
            this,
            NavigationTabs.TabType.MY_LIBRARY
        )
    }

    /**
     * Runs after the non-forced bind in onCreateView, so a changed id or a pending needsReload
     * binds a second time with forceReload, which replaces the source and the adapter. On first
     * creation, lastServiceId was read when the fragment was constructed and is read again here,
     * so the two differ only if kr_2.a() changed in between.
     */
    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        val oldId = lastServiceId
        lastServiceId = kr_2.a()?.id

        if (lastServiceId != oldId || needsReload) {
            needsReload = false
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
            val toolbarActionsView = view.findViewById<ToolbarActionsView>(R.id.toolbar_actions)
            val stickyView = view.findViewById<View>(R.id.sticky_container)
            val bannerHolder = view.findViewById<View>(R.id.banner_holder)
            bindContent(true, recyclerView, toolbar, toolbarActionsView, stickyView, bannerHolder)
        }
        adapter?.apply {
            // Replaces the preview layout manager built with the adapter's construction context by
            // one built on this view's context.
            layoutManager = ArticlePreviewLayoutManager(view.context, 0, 0)
        }

        // Loads the LIBRARY page whenever the layout has a web viewer; only the tablet branch of
        // onCreateView makes it visible.
        view.findViewById<KyMWebViewerLayout>(R.id.my_library_webView)?.apply {
            loadPageContent(
                    ArticleDetailsPresenter.LIBRARY
            )
        }
    }

    override fun openNewspaper(newspaperInfo: NewspaperInfo) {
        // Hands the issue to MyLibraryOpener with the full-issue and first-page options set and no
        // extra argument.
        MyLibraryOpener.openOrDownload(
            activityAsBase,
            IssueLoader.OpenOptions(newspaperInfo).apply {
                isFullIssue = true
                isShowFirstPage = true
            },
            null
        )
    }

    override fun onPageSetClick(
        pageSet: PageSetArgs,
        anchor: View
    ) {}

    override fun onSeeAllClicked(
        type: SectionModel.SectionType,
        view: TextView,
        issueDate: String?,
        date: Date?
    ) {
        // The saved articles open the bookmarks screen.
        if (type == SectionModel.SectionType.BOOKMARKS) {
            AppContainer.getInstance().navigationController.openBookmarks(routerFragment)
        }
        // Setting needsReload first means that when this view is created again after the see-all
        // screen, onViewCreated rebinds with a fresh source. The fragment is built either way, but
        // it is shown only when routerFragment is non-null.
        if (type == SectionModel.SectionType.DOWNLOADED) {
            needsReload = true
            val notificationsRepository = AppContainer.getInstance().notificationsRepository
            val routerFragment = routerFragment
            val fragment = notificationsRepository.seeAllFragments.newInstance(Bundle(0))
            if (routerFragment != null) {
                routerFragment.show(fragment, notificationsRepository.tagFor(fragment))
            }
        }
    }

    override fun onArticleClicked(article: Article) {}

    override fun onArticleMenu(view: View?, article: Article) {
        val service = AppContainer.getInstance().accountManager.currentService()
        // With a current service for which ArticleAvailability is enabled, availability is loaded
        // asynchronously and its outcome is handled on the main thread by ArticleCallback and
        // ActionItem; the early return skips the generic menu.
        if (service != null && ArticleAvailability.isEnabled(service)) {
            val observable =
                ArticleAvailability.load(
                    service, article, ArticleFetcher(article, this@OemMyLibraryFragment)
                ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val onNext =
                ArticleCallback(
                    article,
                    this@OemMyLibraryFragment
                )
            val onError = ActionItem(article, this@OemMyLibraryFragment)
            val callback = io.reactivex.internal.observers.CallbackCompletableObserver(onNext, onError)
            val subscriber = callback
            observable.subscribe(subscriber)
            return
        }
        // Without such a service, the generic menu is shown through the dialog router.
        AppContainer
            .getInstance()
            .notificationsRepository
            .showMenu(dialogRouter, false, false, null)
    }

    private fun refreshArticleItem(article: Article?) {
        // Does nothing before bindContent has created an adapter.
        val adapter = adapter ?: return
        val items = adapter.items
        if (article != null) {
            val position = adapter.positionOf(article)
            // Only positions from 1 up to the last row are touched, so position 0 (the downloaded
            // header) and any negative result are ignored. A row currently laid out with a
            // ParallaxViewHolder is rebound directly through bindItem; any other row is marked
            // changed instead.
            if (position in 1 until items.size) {
                val recyclerView = view?.findViewById<RecyclerView>(R.id.recycler_view)
                val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
                if (viewHolder is ParallaxViewHolder<*>) {
                    adapter.bindItem(position, viewHolder)
                } else {
                    adapter.notifyItemChanged(position)
                }
            }
        } else {
            // A null article refreshes every row from trailingSectionIndex to the end; for
            // example, with no ads trailingSectionIndex is 3, so 10 items give
            // notifyItemRangeChanged(3, 7), and 3 or fewer items do nothing.
            val displayItems = items.size
            val myLibraryIndex = adapter.trailingSectionIndex
            if (displayItems > myLibraryIndex) {
                adapter.notifyItemRangeChanged(myLibraryIndex, items.size - myLibraryIndex)
            }
        }
    }

    /**
     * Called from onCreateView with forceReload false and from onViewCreated with true. A forced
     * reload replaces articleSource and then the adapter; otherwise an existing adapter is reused.
     * Each call adds another loading subscription to viewDisposables but replaces the header
     * observers held in disposables.
     */
    private fun bindContent(
        forceReload: Boolean,
        recyclerView: RecyclerView,
        toolbar: Toolbar,
        toolbarActionsView: ToolbarActionsView,
        stickyView: View,
        bannerHolder: View
    ) {
        if (forceReload) {
            articleSource = ArticleSourceFactory.create()
        }

        toolbarActionsView.bind(viewModel)

        // While loading, the banner sits one toolbar height down and the toolbar actions show;
        // otherwise the offset is 0 and the actions are hidden.
        viewDisposables.add(viewModel.loadingSubject.subscribe {
            if (it!!) {
                bannerHolder.apply {
                    ViewUtils.setTopOffset(
                        this,
                        context.resources.getDimensionPixelOffset(R.dimen.toolbar_height)
                    )
                }
                toolbarActionsView.visibility = View.VISIBLE
            } else {
                bannerHolder.apply {
                    ViewUtils.setTopOffset(this, 0)
                }
                toolbarActionsView.visibility = View.GONE
            }
        })

        if (adapter == null || forceReload) {
            adapter = LibraryAdapter(isTablet, articleSource, recyclerView.context, this, viewModel)
        }

        disposables.clear()
        adapter?.apply {
            // Each observer refreshes a header only when its holder is currently laid out; a
            // header off screen gets the same update from bindItem when it binds.
            val bookmarksObserver = io.reactivex.internal.observers.LambdaObserver<Pair<*, *>>(
                {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(
                        bookmarksIndex
                    )
                    viewHolder?.run {
                        this@OemMyLibraryFragment.adapter?.updateBookmarkHeader(this as ParallaxViewHolder<*>)
                    }
                },
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.functions.Functions.emptyConsumer()
            )
            // itemUpdates drives the bookmarks header at bookmarksIndex, whose divider depends on
            // the row after it.
            itemUpdates.subscribe(bookmarksObserver)
            disposables.add(bookmarksObserver)
            val seeAllObserver = io.reactivex.internal.observers.LambdaObserver<List<*>>(
                {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(
                        0
                    )
                    viewHolder?.run {
                        this@OemMyLibraryFragment.adapter?.updateSeeAllButton(this as ParallaxViewHolder<*>)
                    }
                },
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.functions.Functions.emptyConsumer()
            )
            // Both the issue list and the count decide the see-all button at position 0, so a
            // change in either stream refreshes it.
            viewModel.itemsSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(seeAllObserver)
            disposables.add(seeAllObserver)
            val countObserver = io.reactivex.internal.observers.LambdaObserver<Int>(
                {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(
                        0
                    )
                    viewHolder?.run {
                        this@OemMyLibraryFragment.adapter?.updateSeeAllButton(this as ParallaxViewHolder<*>)
                    }
                },
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.functions.Functions.emptyConsumer()
            )
            viewModel.countSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(countObserver)
            disposables.add(countObserver)
        }
        val typedValue = TypedValue()
        // Reads rss_column_count as raw data, which gives the grid's span count and the total that
        // the span lookup divides.
        recyclerView.resources.getValue(R.integer.rss_column_count, typedValue, true)
        // Repeats until no decorations remain, so rebinding does not keep decorations (nor, below,
        // the scroll listener) from an earlier bind.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }

        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(LibraryScrollListener(toolbar, stickyView, bannerHolder))
        // The layout manager is recreated on every bind, and the span lookup is attached only when
        // an adapter exists, which the code above has ensured.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, typedValue.data).apply {
            this@OemMyLibraryFragment.adapter?.let {
                spanSizeLookup = SpanLookupFactory.create(isTablet, it, typedValue.data)
            }
        }
        recyclerView.adapter = adapter
    }

    /**
     * Tracks the summed dy since this listener was added and on each scroll decides whether the
     * list is past its third row. Past it, the sticky view shows and the banner drops by one
     * toolbar height; otherwise the banner returns to the top and the toolbar follows the scroll.
     */
    private class LibraryScrollListener(
        private val toolbar: Toolbar,
        private val sticky: View,
        private val banner: View
    ) : RecyclerView.OnScrollListener() {
        /**
         * 16 dp in pixels; below this total scroll the toolbar uses colorSecondary, and at or
         * above it colorSecondaryVariant.
         */
        private val scrollThreshold = DisplayUtils.dpToPx(16)
        /**
         * Reset only when bindContent replaces this listener with a new one.
         */
        private var scrolledDistance = 0

        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            scrolledDistance += dy
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val pos = layoutManager.findFirstVisibleItemPosition()
            val view = layoutManager.findViewByPosition(2)
            // Counts as scrolled when the first visible position is at least 2 and the row at
            // position 2 is either not laid out or has its top at or above the list's top.
            val isScrolled = pos >= 2 && (view == null || view.top <= 0)
            sticky.visibility = if (isScrolled) View.VISIBLE else View.INVISIBLE
            if (isScrolled) {
                banner.apply {
                    ViewUtils.setTopOffset(
                        this,
                        context.resources.getDimensionPixelOffset(R.dimen.toolbar_height)
                    )
                }
            } else {
                banner.apply {
                    ViewUtils.setTopOffset(this, 0)
                }
                val offset = toolbar.height.toFloat()
                // A downward scroll slides the toolbar up by dy with no clamp here. An upward
                // scroll first clamps the translation to minus the toolbar height and then moves
                // it back toward 0 without passing 0; for example, height 56, translation -80 and
                // dy -10 give -56, then min(-46, 0) = -46.
                if (dy > 0) {
                    toolbar.translationY -= dy
                } else {
                    if (abs(toolbar.translationY) > offset) {
                        toolbar.translationY = -offset
                    }
                    if (toolbar.translationY < 0) {
                        toolbar.translationY = min(toolbar.translationY - dy, 0.0f)
                    }
                    // The background is updated only on upward or zero scroll while the list is
                    // not past its third row.
                    toolbar.setBackgroundResource(
                        if (scrolledDistance < scrollThreshold) R.color.colorSecondary
                        else R.color.colorSecondaryVariant
                    )
                }
            }
        }
    }

    /**
     * Builds fixed leading rows in init, in this order: the downloaded section header at 0, an
     * optional top ad, the MyLibraryViewModel row, an optional inline ad, then the bookmarks
     * header, after which rebuild() runs. When isOffline is true, every block spans one column and
     * the bookmarks divider is never updated.
     */
    private class LibraryAdapter(
        private val isOffline: Boolean,
        provider: BaseFeed,
        context: Context,
        listener: ArticleListener,
        private val downloadedViewModel: MyLibraryViewModel
    ) : CollectionAdapter(
        provider,
        v_2.a(isOffline),
        listener,
        null,
        ArticlePreviewLayoutManager(
            context,
            0,
            0
        ),
        ReadingSection.Bookmarks,
        false,
        null,
        null,
        null
    ) {
        /**
         * Position of the bookmarks header, always one before trailingSectionIndex.
         */
        val bookmarksIndex: Int
        /**
         * First position after the fixed leading rows.
         */
        val trailingSectionIndex: Int

        /** Makes the holders of the rows the feed's holder factory does not know (the downloaded strip, ads). */
        private val itemFactory = ItemFactory()

        /**
         * Row types that ItemFactory claims are built there and all others by CollectionAdapter;
         * the cast lets the factory's holder fit the declared return type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> =
            if (itemFactory.handles(viewType)) itemFactory.createViewHolder(parent, viewType) as ParallaxViewHolder<FeedItemModel>
            else super.onCreateViewHolder(parent, viewType)

        init {
            // Ad rows are added only outside the tablet layout.
            val showAds = !AppContainer.getInstance().appConfiguration.layout.useTabletLayout

            // The ad count from loginTracker plus three fixed rows; for example, with both ads
            // present this is 2 + 3 = 5 and the bookmarks header sits at 4, and with no ads it is
            // 3 and 2.
            trailingSectionIndex = AppContainer.getInstance().loginTracker.countAds(
                kotlin.Pair(
                    AdPlacement.DOWNLOADED,
                    AdPosition.TOP
                ),
                kotlin.Pair(
                    AdPlacement.DOWNLOADED,
                    AdPosition.INLINE
                )) + 3
            bookmarksIndex = trailingSectionIndex - 1

            val downloadedSectionModel = ItemWrapper(SectionModel(SectionModel.SectionType.DOWNLOADED))
            items.add(downloadedSectionModel)

            if (showAds) {
                (AppContainer.getInstance().loginTracker.getAd(
                    AdPlacement.DOWNLOADED,
                    AdPosition.TOP
                ) as AdUnit.BasicAdUnit?)?.let {
                    items.add(ItemWrapper(AdModel(it)))
                }
            }
            items.add(ItemWrapper(VmModelItem(downloadedViewModel)))
            if (showAds) {
                (AppContainer.getInstance().loginTracker.getAd(
                    AdPlacement.DOWNLOADED,
                    AdPosition.INLINE
                ) as AdUnit.InlineAdUnit?)?.let {
                    items.add(ItemWrapper(AdModel(it)))
                }
            }

            val bookmarkSectionModel = ItemWrapper(SectionModel(SectionModel.SectionType.BOOKMARKS))
            items.add(bookmarkSectionModel)

            // No row starts selected, and rebuild() runs last so it sees the fixed rows already in
            // items.
            selectedPosition = -1
            rebuild()
        }

        override fun onBindViewHolder(
            holder: ParallaxViewHolder<*>,
            position: Int
        ) {
            // Routes all binding through bindItem, so the header checks below apply here and to
            // the direct rebinds in refreshArticleItem.
            bindItem(position, holder as ParallaxViewHolder<*>)
        }

        override fun bindItem(position: Int, holder: ParallaxViewHolder<*>) {
            // The see-all state at 0 and the divider at bookmarksIndex are applied after the
            // normal bind, so super.bindItem cannot undo them.
            super.bindItem(position, holder)
            if (position == 0) {
                updateSeeAllButton(holder)
            }
            if (position == bookmarksIndex) {
                updateBookmarkHeader(holder)
            }
        }

        override fun isStickyHeaderEnabled(): Boolean {
            // The list has no built-in sticky header; the fragment's own sticky view, toggled by
            // LibraryScrollListener, is shown instead.
            return false
        }

        fun updateBookmarkHeader(holder: ParallaxViewHolder<*>) {
            val item = items[bookmarksIndex].item
            // Acts only when not isOffline, the holder is a section header and the item at
            // bookmarksIndex is the bookmarks section. The divider shows only when the next row is
            // ArticleFlowData, so with no row after the header it stays hidden.
            if (!isOffline && holder is SectionHeaderViewHolder && item is SectionModel && item.header == SectionModel.SectionType.BOOKMARKS) {
                val nextItem = if ((bookmarksIndex + 1) < items.size) items[bookmarksIndex + 1].item else null
                val showDivider = nextItem is ArticleFlowData
                holder.setDividerVisible(showDivider)
            }
        }

        fun updateSeeAllButton(holder: ParallaxViewHolder<*>) {
            val sectionModel = items[0].item
            if (holder is SectionHeaderViewHolder && sectionModel is SectionModel && sectionModel.header == SectionModel.SectionType.DOWNLOADED) {
                val recentIssues = downloadedViewModel.itemsSubject.value
                // See-all is visible and enabled only when the issue list and the count are both
                // known and there are more issues than the count; for example, 5 issues with a
                // count of 4 show it, 4 with 4 hide it, and a missing value hides it.
                val shouldVisiblySeeAll = recentIssues != null &&
                    downloadedViewModel.countSubject.value != null &&
                    recentIssues.size > (downloadedViewModel.countSubject.value ?: 2)
                holder.seeAllButton.visibility = if (shouldVisiblySeeAll) View.VISIBLE else View.GONE
                holder.seeAllButton.isEnabled = shouldVisiblySeeAll
            }
        }

        override fun setSpans(result: MutableList<FeedBlock>): MutableList<FeedBlock> {
            // In isOffline mode every block spans a single column; otherwise the span rules of
            // CollectionAdapter apply.
            if (isOffline) {
                result.forEach {
                    it.setSpanSize(1)
                }
                return result
            }
            return super.setSpans(result)
        }
    }

    companion object {
        const val UNSET_INDEX = 0
    }
}
