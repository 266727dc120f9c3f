/*
 * Shows the hub's home feed as a grid list with pull-to-refresh, a toolbar, an optional sticky
 * header, banners and a KyM web view, and routes taps to the page controller's screens. The hub
 * view model's LiveData drives the loading status and rebinds the adapter. The adapter is built
 * once and kept across view recreations. Rx subscriptions made in onAttach go into disposables,
 * which are disposed only in onDestroy, so they outlive the view. The event-bus listener added in
 * onViewCreated goes into getSubscription instead. onAttach must fill the injected fields before
 * onViewCreated reads them.
 */
package com.evsanor.pressreader.android.oem.home.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialogs.Resource
import app.dialogs.data
import androidx.lifecycle.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ads.AdUnit
import ads.AdPlacement
import ads.AdPosition
import model.Article
import bus.EventBus as RxBus
import com.google.android.gms.internal.ads.kr_2
import com.google.android.material.appbar.AppBarLayout
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import common.DisplaySettingsEvents
import app.provider.AppConfiguration
import preview.CardSpacingDecoration
import preview.ListSpacingDecoration
import app.di2.AppContainer
import events.ArticleUpdatedEvent
import app.feed3.BaseFeed
import app.feed3.EmptyFeed
import app.feed3.FeedHolder
import grid.HomeSpanSizeLookups
import header.StickyHeaderViewHolder
import app.catalog2.ArticleFlowViewHolder as ArticleViewHolder
import app.hub2.OemHubFlowAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.navigation.NavigationController
import app.navigation.NavigationTabs
import oemdi.OemComponentHolder
import popup.PopupMenuHelper
import presenter.ArticleItemActionsPresenter
import menu.ArticleAction
import reading.ArticleOpener
import content.PageSetArgs
import feed.SectionModel
import sticky.StickyHeaderDecoration
import display.DisplayUtils
import app.ui.PageType as CatalogItemSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fragment for the home tab, and also for the other-issues screen when isOtherIssues is set. It
 * also presents article item actions; only click and open do anything.
 */
class OemHomeFragment : BaseOemHomeFragment(), ArticleItemActionsPresenter {
    /**
     * Created only when null in onViewCreated, so it lives as long as the fragment, not the view.
     */
    var feedAdapter: OemHubFlowAdapter? = null
    var recyclerView: RecyclerView? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var hotSpotButton: HotSpotFloatingButton? = null

    /**
     * Computed on first use and then fixed. It uses the current shared feed unless this is the
     * other-issues screen or display mode is None; then it uses an empty feed. The same condition
     * is the adapter's fifth argument.
     */
    private val pageSource: BaseFeed by lazy {
        if (!isOtherIssues && config().ui.displayMode != AppConfiguration.DisplayMode.None) {
            FeedHolder.current()
        } else {
            EmptyFeed(kr_2.a())
        }
    }

    /**
     * A listener is added to this bus in onViewCreated.
     */
    private val eventBus = AppContainer.getInstance().eventBus()

    /**
     * hubItems is mapped twice, once into publications and once into newspapers, so one change
     * reaches both handlers. All four observers are tied to viewLifecycleOwner and stop when the
     * view is destroyed.
     */
    override fun observeViewModel() {
        val publicationsViewModel = hubViewModel()
        publicationsViewModel.hubItems.map { publicationsViewModel.toPublications(it) }
            .observe(viewLifecycleOwner) { onPublicationsResult(it) }
        val newspapersViewModel = hubViewModel()
        newspapersViewModel.hubItems.map { newspapersViewModel.toNewspapers(it) }
            .observe(viewLifecycleOwner, Observer { onNewspapersLoaded(it) })
        hubViewModel().currentCollection.observe(viewLifecycleOwner) { onCollectionChanged(it) }
        hubViewModel().selectedIndexLiveData.observe(viewLifecycleOwner) { onSectionsCountChanged(it) }
    }

    /** The home panel's model (its open or closed state and the actions it is told). */
    fun homeViewModel(): home.OemHomeViewModel = ViewModelProvider(this)[home.OemHomeViewModel::class.java]

    /**
     * The publications of the hub loaded, failed or started loading: the status view shows the
     * loading and the errors (with a retry button when the error allows one), and the list is
     * laid out again once they are there.
     */
    fun onPublicationsResult(result: Resource<*>?) {
        // A null result reaches the else branch and is treated like a success.
        val status = loadingStatusView
        when (result) {
            is Resource.Loading<*> -> {
                // Cached data during a reload keeps the list visible: only the swipe indicator
                // spins, not the status view.
                if (result.data == null) status?.showLoading(null)
                swipeRefresh?.isRefreshing = true
            }
            is Resource.Error<*> -> {
                swipeRefresh?.isRefreshing = false
                // An error with cached data hides the status view so the old rows stay on screen.
                if (result.data == null) status?.showError(result.message, result.retryable) else status?.hide()
            }
            else -> {
                swipeRefresh?.isRefreshing = false
                status?.hide()
                feedAdapter?.notifyDataSetChanged()
            }
        }
    }

    /** The latest issues of the hub's newspapers are known: their rows are bound again. */
    fun onNewspapersLoaded(newspapers: Any?) {
        feedAdapter?.notifyDataSetChanged()
    }

    /** The hub moved to another collection: the list is loaded again for it. */
    fun onCollectionChanged(collection: Any?) {
        feedAdapter?.reload(true)
    }

    /** How many sections the hub has (the header offers its section menu only for more than one). */
    var sectionsCount = 0

    /** The number of the hub's sections changed: the header row is bound again. */
    fun onSectionsCountChanged(count: Int?) {
        // Null counts as 0. Adapter position 0 is the header row, which shows the section menu.
        sectionsCount = count ?: 0
        feedAdapter?.notifyItemChanged(0)
    }

    override fun onSectionSelected(section: HomeFeedSection) {
    }

    override fun onFeedUpdated() {
    }

    override fun onDataRefreshed() {
    }

    override fun onPageSetMenu(pageSet: PageSetArgs, anchor: View) {
    }

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
    }

    /**
     * Only NEWSPAPER and RSS headers react. Every other type does nothing.
     */
    override fun onSectionMenuClick(type: SectionModel.SectionType, view: ImageView) {
        when (type) {
            SectionModel.SectionType.NEWSPAPER -> showNewspaperPopup(view)
            SectionModel.SectionType.RSS -> openRssChannels()
            else -> {}
        }
    }

    fun showNewspaperPopup(view: View) {
        // The popup is shown first and then bound to the other-issues hero item, if the view model
        // has one.
        PopupMenuHelper(view.context, routerFragment, null).run {
            showAsDropDown(view)
            hubViewModel().otherIssuesHeroItem?.let { bind(it) }
        }
    }

    /**
     * The result listener is registered before the dialog is shown, so closing the channels or
     * collections screen with a result refreshes the feed. If dialogRouter is null, no listener is
     * set, but the dialog is still requested.
     */
    fun openRssChannels() {
        if (hubViewModel().displayMode() == AppConfiguration.DisplayMode.PublicationsRSSFeed) {
            val source = Bundle().apply {
                // With no RSS data loaded yet, the bundle goes out without CHANNEL_CIDS.
                hubViewModel().rssFeedLiveData.value?.data?.let {
                    putStringArrayList("CHANNEL_CIDS", ArrayList(it))
                }
            }
            dialogRouter?.setFragmentResultListener("channels") { _, _ -> refresh() }
            pageController.showChannels(dialogRouter, source)
        } else {
            dialogRouter?.setFragmentResultListener("collections") { _, _ -> refresh() }
            pageController.showCollections(dialogRouter, Bundle())
        }
    }

    override fun onRefreshingChanged(isRefreshing: Boolean) {
    }

    /**
     * Fills the injected fields before calling super.onAttach. Without an OEM component, the
     * fields keep whatever values they already had.
     */
    override fun onAttach(context: Context) {
        // Injects the dependencies from the OEM component, when it has been created
        OemComponentHolder.instance?.component?.let {
            val coreComponent = it.coreComponent
            advertisementViewBuilder = coreComponent.advertisementViewBuilder()
            viewModelFactory = it.viewModelFactoryProvider.get()
            appConfiguration = coreComponent.appConfiguration()
            adsRepository = coreComponent.adsRepository()
            pageController = coreComponent.pageController()
        }
        super.onAttach(context)
        navController.setCurrentTab(this, NavigationTabs.TabType.HOME)
        if (config().ui.displayMode == AppConfiguration.DisplayMode.PublicationsRSSFeed) {
            // The home feed is tracked only in PublicationsRSSFeed mode.
            AppContainer.getInstance().analyticsService.trackHomeFeed()
        }
        // Any change to the display settings rebinds every row.
        disposables.add(DisplaySettingsEvents.changed.hide().subscribe { feedAdapter?.notifyDataSetChanged() })
        // This subscription is made only if an adapter already exists at attach time.
        val adapter = feedAdapter
        if (adapter != null) {
            // Updates the featured row in place through its bound view holder. If that row is off
            // screen, no holder is found and nothing happens.
            disposables.add(adapter.featuredChanges.subscribe {
                recyclerView?.let { recycler ->
                    recycler.findViewHolderForAdapterPosition(adapter.featuredPosition)?.let { holder ->
                        feedAdapter?.updateFeatured(adapter.featuredPosition, holder as ArticleViewHolder)
                    }
                }
            })
        }
        // Observed on the main thread because the handler touches the adapter and the
        // RecyclerView.
        disposables.add(
            RxBus.instance.listen(ArticleUpdatedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refreshArticleItem(it.article) }
        )
        // The home feed is the bound service's: a service bound after the list's first load (a
        // start's sign-in that ends later, another account) loads it again.
        disposables.add(
            RxBus.instance.listen(events.ServiceChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { feedAdapter?.reload(true) }
        )
    }

    /**
     * For a known article, index 0 (the header) and any index at or past items.size are ignored. A
     * visible ArticleViewHolder is refreshed in place; otherwise the row is marked changed and
     * rebinds when shown. A null article rebinds every row from articlesStart to the end: with 12
     * items and articlesStart 2, that is 10 rows starting at 2.
     */
    fun refreshArticleItem(article: Article?) {
        feedAdapter?.run {
            if (article != null) {
                val index = indexOf(article)
                if (index in 1 until items.size) {
                    val holder = recyclerView?.findViewHolderForAdapterPosition(index)
                    if (holder is ArticleViewHolder) {
                        refreshItemAt(index, holder)
                    } else {
                        notifyItemChanged(index)
                    }
                }
            } else if (items.size > articlesStart) {
                notifyItemRangeChanged(articlesStart, items.size - articlesStart)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Ends the subscriptions made in onAttach, after the base class's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * When the value exceeds five view heights, it jumps to the top without animation to avoid a
     * long smooth scroll; otherwise it animates.
     */
    override fun onNavigateUp() {
        recyclerView?.run {
            if (this.verticalScrollbarPosition > height * 5) {
                scrollToPosition(0)
            } else {
                smoothScrollToPosition(0)
            }
        }
    }

    /**
     * The order matters: initViewModel runs before any view is looked up, and the adapter must
     * exist before the layout manager's span lookup is built from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleSmallFont = requireActivity().resources.getDimension(R.dimen.publications_title_small_font)
        titleLargeFont = requireActivity().resources.getDimension(R.dimen.publications_title_large_font)
        isTablet = DisplayUtils.isTablet()

        initViewModel()

        onboardingContainer = view.findViewById(R.id.home_open_onboarding_container)
        loadingStatusView = view.findViewById(R.id.home_loading_status_view)
        recyclerView = view.findViewById(R.id.recycler_view)
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout)
        // Pull-to-refresh, the status retry button and the bus listener all go through refresh.
        swipeRefresh?.setOnRefreshListener(::refresh)

        // Throws if the layout has no recycler_view.
        val ctx = requireNotNull(recyclerView?.context)

        // Build feed adapter
        if (feedAdapter == null) {
            // The spacing decoration is chosen by cardLayout: card spacing when true, list spacing
            // when false. The last argument lets the adapter ask for a refresh.
            feedAdapter = OemHubFlowAdapter(
                isTablet,
                pageSource,
                when (config().ui.cardLayout) {
                    true -> CardSpacingDecoration(ctx, 0, 0)
                    false -> ListSpacingDecoration(ctx, 0, 0)
                },
                this,
                !isOtherIssues && config().ui.displayMode != AppConfiguration.DisplayMode.None,
                { refresh() }
            ).apply {
                // A click from the adapter opens the same publications dialog as the toolbar's
                // edit button.
                clickListener = { showNewspaperMenu() }
            }
        }

        val columnCountVal = TypedValue()
        // Resolves the integer resource. The column count ends up in columnCountVal.data, which
        // feeds both the grid span count and the span lookup so the two agree.
        ctx.resources.getValue(R.integer.rss_column_count, columnCountVal, true)
        if (feedAdapter?.isRssFeed == true) {
            recyclerView?.run {
                // Removes decorations one at a time at index 0 until none are left.
                while (this.itemDecorationCount > 0) {
                    this.removeItemDecorationAt(0)
                }
            }
        }
        recyclerView?.run {
            layoutManager = GridLayoutManager(context, columnCountVal.data).apply {
                spanSizeLookup = HomeSpanSizeLookups.create(isTablet, requireNotNull(feedAdapter), columnCountVal.data)
            }
            adapter = feedAdapter
        }

        // Sticky header anchor
        val header = StickyHeaderViewHolder(view.findViewById<View>(R.id.sticky_header))
        header.bind(SectionModel.SectionType.RSS, this)
        header.setDividerVisible(false)
        // The sticky header's menu icon appears only when the selected index is above 1 and the
        // header mode is Sticky. A null value counts as 0, and icon id 0 means no icon. The value
        // is read once here; later changes rebind only adapter row 0.
        val id = if ((hubViewModel().selectedIndexLiveData.value ?: 0) <= 1 || config().ui.headerMode != AppConfiguration.HeaderMode.Sticky) {
            0
        } else R.drawable.ic_menu_24dp

        header.setMenuIcon(id)

        // Toolbar
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)!!
        val appbar = view.findViewById<AppBarLayout>(R.id.appbar)

        // Both values are read once per view creation. The edit button shows only when newspaper
        // view is off and a user is logged in.
        val newspaper_view = AppContainer.getInstance().configuration.ui.isNewspaperView
        val isLoggedIn = AppContainer.getInstance().accountManager.isLoggedIn()

        val title: TextView = appbar.findViewById(R.id.toolbar_title)
        val logo: ImageView = appbar.findViewById(R.id.toolbar_logo)

        if (config().ui.tintLogo) {
            logo.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorOnSecondary))
        }

        // The other-issues screen shows a text title in place of the logo.
        if (isOtherIssues) {
            logo.visibility = View.GONE
            title.setText(R.string.other_issues)
            title.visibility = View.VISIBLE
        } else {
            logo.visibility = View.VISIBLE
            title.visibility = View.GONE
        }

        val editButton = toolbar.findViewById<TextView>(R.id.edit_button)
        editButton.visibility = if (!newspaper_view && isLoggedIn) View.VISIBLE else View.GONE
        editButton.setOnClickListener {
            showNewspaperMenu()
        }

        // Margin correction
        val hackCorrection = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        // Passes the dimension with every offset change so the base class can adjust the layout
        // while the app bar collapses.
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            onAppBarOffsetChanged(verticalOffset, hackCorrection)
        })

        if (isOtherIssues) {
            // The back arrow calls onNavigateUp, which scrolls the list to the top.
            toolbar.navigationIcon = resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener { onNavigateUp() }
        }

        // Toolbar navigation
        if (feedAdapter?.isRssFeed == true) {
            when (config().ui.headerMode) {
                AppConfiguration.HeaderMode.Sticky -> {
                    val container = view.findViewById<FrameLayout>(R.id.sticky_container)
                    recyclerView?.addOnScrollListener(StickyHeaderDecoration(toolbar, container))
                }
                AppConfiguration.HeaderMode.Fixed -> {
                    val toolbarMenu = view.findViewById<ImageView>(R.id.toolbar_menu)
                    toolbarMenu.visibility = View.VISIBLE
                    toolbarMenu.setOnClickListener { openRssChannels() }
                }
                else -> { }
            }
        }

        loadingStatusView?.button?.setOnClickListener {
            refresh()
        }

        view.findViewById<View>(R.id.icon_search).run {
            visibility = if (config().ui.searchEnabled)
                View.VISIBLE else View.GONE
        }
        // The click listener is set even when search is hidden.
        view.findViewById<View>(R.id.icon_search).setOnClickListener {
            pageController.openRouterFragment(routerFragment)
        }

        // KyM integration
        if (config().kym.enabled) requireView().findViewById<AppBarLayout>(R.id.appbar).let {
            requireView().findViewById<KyMWebViewerLayout>(R.id.webView).loadPageContent(CatalogItemSource.HOME)
            it.findViewById<View>(R.id.collapsing_toolbar_layout).visibility = View.VISIBLE
            it.findViewById<View>(R.id.v_expanded_toolbar_margin).visibility = View.GONE
            it.findViewById<View>(R.id.my_library_webView)?.let { view -> it.removeView(view) }
        }

        // Banners are added only when KyM is off.
        if (config().kym.enabled == false) {
            // Banners
            (adsRepository.getAd(AdPlacement.HOME, AdPosition.BOTTOM) as AdUnit.BasicAdUnit?)?.also { ad ->
                view.findViewById<FrameLayout>(R.id.banner_holder_bottom).addView(
                    advertisementViewBuilder.build(requireActivity(), ad, {
                        view.findViewById<View>(R.id.banner_holder_bottom).visibility = View.GONE
                    })
                )
            }

            (adsRepository.getAd(AdPlacement.HOME, AdPosition.TOPFIXED) as AdUnit.BasicAdUnit?)?.also { ad ->
                val container = view.findViewById<FrameLayout>(R.id.banner_holder)
                // On tablets the top banner gets 16dp of top padding.
                if (DisplayUtils.isTablet()) {
                    container.setPadding(0, DisplayUtils.dpToPx(16), 0, 0)
                }
                container.addView(
                    advertisementViewBuilder.build(requireActivity(), ad, {
                        view.findViewById<View>(R.id.banner_holder).visibility = View.GONE
                    })
                )
            }
        }

        // Floating button with HotSpot
        hotSpotButton = view.findViewById(R.id.hotSpot)

        // Any event on this bus triggers a full refresh. A listener is added each time the view is
        // created and released with the view.
        getSubscription().add(eventBus.addListener {
            refresh()
        })
    }

    /**
     * The page controller shows the publications screen in the dialog router.
     */
    override fun showNewspaperMenu() {
        pageController.showPublications(dialogRouter)
    }

    /**
     * Acts only on NEWSPAPER titles. A known cid opens that issue directly. Otherwise, with
     * kr_2.a() non-null and the hub's items non-empty: in newspaper view, a null noFeed opens
     * nothing, true opens publications with no_feed, and false opens the first item's newspaper at
     * its latest issue. Outside newspaper view, it always opens publications with no_feed.
     */
    override fun onSectionTitleClick(type: SectionModel.SectionType, view: TextView, cid: String?, date: Date?) {
        if (type != SectionModel.SectionType.NEWSPAPER) return
        if (cid != null) {
            pageController.showIssue(dialogRouter, cid, date)
        } else if (kr_2.a() != null) {
            val items = hubViewModel().hubItems.value?.data?.items ?: emptyList()
            if (items.isEmpty()) {
                return
            }
            if (AppContainer.getInstance().configuration.ui.isNewspaperView) {
                val noFeed = hubViewModel().noFeedLiveData.value
                if (noFeed != null) {
                    if (noFeed) {
                        pageController.openPublications(dialogRouter, Bundle().apply { putBoolean("no_feed", true) })
                    } else {
                        val newspaper = (items.first() as HubItem.Newspaper).newspaper
                        val issueDate = newspaper.latestIssueDate
                        pageController.openNewspaper(
                            dialogRouter,
                            newspaper.cid,
                            null,
                            issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) },
                            false,
                            -1,
                            resources.getString(R.string.other_issues),
                            false,
                            false,
                            false
                        )
                    }
                }
            } else {
                pageController.openPublications(dialogRouter, Bundle().apply { putBoolean("no_feed", true) })
            }
            // Runs after either branch, even when noFeed was null and nothing was opened.
            activity?.let { AppContainer.getInstance().analyticsService.trackOtherIssuesOpened(it) }
        }
    }

    /**
     * Without a current service that can open articles, the sign-in screen is shown instead. The
     * load's callback and its error both refresh the article's row; success opens the article on
     * the main thread.
     */
    override fun onArticleClickWithView(view: View?, article: Article) {
        val service = AppContainer.getInstance().serviceManager.currentService()
        if (service != null && ArticleOpener.canOpen(service)) {
            ArticleOpener.load(service, article) { refreshArticleItem(article) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openArticle(article) }, { refreshArticleItem(article) })
        } else {
            pageController.showSignIn(dialogRouter, false, false, null)
        }
    }

    override fun openArticle(article: Article) {
        // Hands the reader the same feed the list was built from.
        pageController.showArticle(activityAsMain?.currentService(), null, article, pageSource)
    }

    override fun onArticleLongClick(article: Article) {
    }

    override fun onArticleSaved(article: Article) {
    }

    override fun onArticleShared(article: Article) {
    }

    override fun onArticleTagged(article: Article, tagId: String?) {
    }

    override fun onArticleAction(article: Article, action: ArticleAction?) {
    }
}
