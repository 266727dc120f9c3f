/*
 * Shows a home screen whose pages are RSS collections in a swipeable pager with tabs. It also sets
 * up a toolbar, pull-to-refresh, a retry button and optional top and bottom banner ads. onAttach
 * injects dependencies, subscribes to connection changes and creates pagerAdapter; onViewCreated
 * wires the views to that adapter; observeViewModel then feeds loading status, mapped collections
 * and permission changes into small observer classes. Those observers push each new page list into
 * the adapter and clear viewModel.currentCollection, while the page change listener sets it again
 * from the pager position.
 */
package com.evsanor.pressreader.android.oem.home.fragment

import ads.AdPlacement
import ads.AdPosition
import ads.AdUnit
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.map
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import model.Article
import com.google.android.gms.internal.ads.iv0
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.provider.AppConfiguration
import app.dialogs.NetworkUtils as ConnectionEvents
import extensions.PageSelectedListener
import app.feed2.RssSectionHeaderViewHolder
import homefeed.CollectionsMapper
import app.hub2.CollectionPagerAdapter
import app.di4.AppInitializer
import listeners.ArticleListenerImpl
import app.navigation.NavigationTabs
import model.ArticleImage
import content.PageSetArgs
import feed.SectionModel
import app.di2.AppContainer
import app.ui.callbacks.DialogBackClickListener
import app.ui.callbacks.DialogButtonListener
import display.DisplayUtils
import java.util.Date

/**
 * Most state used here, such as viewModel, appConfiguration and compositeDisposable, is not
 * declared in this class; the nested listener and observer classes reach it through their f
 * reference to the fragment.
 */
class OemMultipleRssHomeFragment : BaseOemHomeFragment(), ArticleListenerImpl{

  override fun onRefreshingChanged(isRefreshing: Boolean) {

  }

  override fun onHeaderClick() {

  }

  override fun onIconClick(type: SectionModel.SectionType, view: ImageView) {

  }

  override fun onArticleOpened(article: Article) {

  }

  override fun onArticleView(anchorView: View?, mArticle: Article) {

  }

  override fun onArticleDownload(article: Article) {

  }

  override fun onArticleMenuRequested(article: Article) {

  }

  override fun onArticleAction(article: Article, action: String?) {

  }

  override fun bindDateText(type: SectionModel.SectionType, view: TextView, timestampText: String?, timestamp: Date?) {
    return
  }

  override fun onSectionSelected(section: HomeFeedSection) {

  }

  override fun onArticleImageClick(article: Article, image: ArticleImage?) {

  }

  override fun onArticleClick(article: Article) {

  }

  override fun onNoContent() {

  }

  /**
   * Assigned in onViewCreated and read with safe calls by OffsetListener and RefreshingObserver,
   * so both do nothing until the layout has been found.
   */
  var swipeRefreshLayout: SwipeRefreshLayout? = null

  /**
   * Created in onAttach, so every callback that touches it relies on attach having run first; each
   * change to the page list goes through resetCollections followed by notifyDataSetChanged.
   */
  lateinit var pagerAdapter: CollectionPagerAdapter

  override fun onAttach(context: Context) {
    // Injects the dependencies of the app component when it has been created.
    val appComponent = AppInitializer.instance?.appComponent
    // Without an app component, injection is skipped and the injected fields are left as they are.
    if (appComponent != null) {
      val appGraph = appComponent.appGraph
      advertisementViewBuilder = appGraph.advertisementViewBuilder()
      viewModelFactory = appComponent.viewModelFactoryProvider.get()
      val configuration = appGraph.appConfiguration()
      iv0.e(configuration)
      appConfiguration = configuration
      val manager = appGraph.adManager()
      iv0.e(manager)
      adManager = manager
      val controller = appGraph.pageController()
      iv0.e(controller)
      pageController = controller
    }
    // Injection runs before super.onAttach, so the fields are already set when the base attach
    // code runs.
    super.onAttach(context)
    navController.selectTab(this, NavigationTabs.TabType.HOME)
    // This check reads the AppContainer singleton's configuration, not the injected
    // appConfiguration, and refreshes the RSS feeds only in PublicationsRSSFeed mode.
    if (AppContainer.getInstance().appConfiguration.config.displayMode === AppConfiguration.DisplayMode.PublicationsRSSFeed) {
      AppContainer.getInstance().rssFeeds.refresh()
    }
    // Redraws the pages whenever the connected state changes.
    val subscription = ConnectionEvents.connectedState.hide().subscribe {
      pagerAdapter.notifyDataSetChanged()
    }
    // The subscription is disposed together with compositeDisposable in onDestroy, which stops
    // these redraws.
    compositeDisposable.add(subscription)
    pagerAdapter = CollectionPagerAdapter(childFragmentManager)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.viewcontroller_multiple_rss_home, container, false)
  }

  override fun observeViewModel() {
    // The loading status drives the swipe spinner, and issuePager is mapped through
    // CollectionsMapper into the list PagesObserver consumes; all three observers are bound to the
    // view lifecycle.
    viewModel.catalogLoader.loadingStatus.observe(viewLifecycleOwner, RefreshingObserver(this))
    val homeViewModel = viewModel
    homeViewModel.issuePager
      .map(CollectionsMapper(homeViewModel))
      .observe(viewLifecycleOwner, PagesObserver(this))

    viewModel.permissionsLiveData
      .observe(viewLifecycleOwner, PermissionsObserver(this))
  }

  override fun onDestroy() {
    super.onDestroy()
    // View references are dropped and subscriptions disposed, so nothing keeps calling into a
    // destroyed fragment.
    loadingStatusView = null
    onboardingContainer = null

    compositeDisposable.dispose()
  }

  override fun onNavigateUp() {
    // Scrolls with animation to the first page; when the fragment is not showing other issues,
    // that page is the Feeds collection that PagesObserver puts at index 0.
    view?.findViewById<ViewPager>(R.id.pager)?.setCurrentItem(INITIAL_POSITION, true)
  }

  override fun showPageDialog() {
    pageController.show(dialogRouter, null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    publicationsTitleSmallFont = requireActivity().resources
      .getDimension(R.dimen.publications_title_small_font)
    publicationsTitleLargeFont = requireActivity().resources
      .getDimension(R.dimen.publications_title_large_font)
    isTablet = DisplayUtils.isTablet()
    setupObservers()
    onboardingContainer = view.findViewById(R.id.home_open_onboarding_container)
    loadingStatusView = view.findViewById(R.id.home_loading_status_view)

    val rssSectionHeader = RssSectionHeaderViewHolder(view.findViewById(R.id.sticky_header))
    rssSectionHeader
      .bindHeader(SectionModel.SectionType.RSS, this)
    rssSectionHeader.setDividerVisible(false)
    // The menu icon appears only when hasMultipleItemsLiveData holds more than 1 and the header
    // style is Sticky; for example, a value of 3 with Sticky shows it, while a null value or any
    // other style gives 0, meaning no icon. The value is read once here and not observed.
    rssSectionHeader
      .setIconResource(
        if ((viewModel.hasMultipleItemsLiveData.value ?: 0) <= 1 ||
          appConfiguration.config.headerStyle !=
          AppConfiguration.HeaderStyle.Sticky
        ) {
          0
        } else {
          R.drawable.ic_menu_24dp
        }
      )

    val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
    val appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar)
    val toolbarTitle = appBarLayout.findViewById<TextView>(R.id.toolbar_title)
    val toolbarLogo = appBarLayout.findViewById<ImageView>(R.id.toolbar_logo)

    if (appConfiguration.config.tintToolbarLogo) {
      toolbarLogo.setColorFilter(
        ContextCompat.getColor(requireContext(), R.color.colorOnSecondary)
      )
    }

    // In other-issues mode the logo is swapped for a text title, and a back arrow is added further
    // down.
    if (isOtherIssues()) {
      toolbarLogo.visibility = View.GONE
      toolbarTitle.setText(R.string.other_issues)
      toolbarTitle.visibility = View.VISIBLE
    } else {
      toolbarLogo.visibility = View.VISIBLE
      toolbarTitle.visibility = View.GONE
    }

    // A pixel dimension that OffsetListener compares against how far the app bar has scrolled.
    val offset = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
    appBarLayout.addOnOffsetChangedListener(OffsetListener(this, offset))
    if (isOtherIssues()) {
      toolbar.navigationIcon =
        resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
      toolbar.setNavigationOnClickListener(DialogBackClickListener(1, this))
    }

    loadingStatusView?.button?.setOnClickListener(ButtonClickListener(this))

    swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
    // The click listener is attached even when search is disabled, but a GONE view receives no
    // clicks.
    view.findViewById<View>(R.id.icon_search).run {
      visibility =
        if (appConfiguration.config.searchEnabled) {
          View.VISIBLE
        } else {
          View.GONE
        }
      setOnClickListener(DialogButtonListener(this@OemMultipleRssHomeFragment, 1))
    }
    swipeRefreshLayout?.setOnRefreshListener(RefreshListener(this))

    val pager = view.findViewById<ViewPager>(R.id.pager)
    val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)

    pager.addOnPageChangeListener(
      PageSelectedListener {
        // Collections are indexed by pager position, which setupWithViewPager keeps in step with the
        // tabs. This holds even when the tab bar is hidden in hamburger-only mode.
        viewModel.currentCollection = pagerAdapter.collections?.get(pager.currentItem)
      }
    )

    pager.adapter = pagerAdapter
    tabLayout.setupWithViewPager(pager)
    // Keeps two pages on each side of the current one alive.
    pager.offscreenPageLimit = 2

    if (appConfiguration.config.rssTabsMode ==
      AppConfiguration.RssTabsMode.MULTIPLE_RSS_ONLY_HAMBURGER
    ) {
      // The tab bar is only hidden; it stays bound to the pager, so positions still match
      // collections.
      tabLayout.visibility = View.GONE
    }

    (AppContainer.getInstance().adManager.findAdUnit(AdPlacement.HOME, AdPosition.TOPFIXED) as AdUnit.BasicAdUnit?)?.let {
      // On tablets the holder gets an extra 16dp of top padding. When the banner reports its
      // height, the pager's top padding becomes that height in dp, so pages start below the ad.
      view.findViewById<FrameLayout>(R.id.banner_holder).apply {
        if (DisplayUtils.isTablet()) {
          setPadding(0, DisplayUtils.dp(16), 0, 0)
        }

        addView(
          advertisementViewBuilder.createView(requireActivity(), it, { _: Int, resultHeight: Int ->
            pager.setPadding(pager.paddingStart, DisplayUtils.dp(resultHeight), pager.paddingEnd, pager.paddingBottom)
          })
        )
      }
    }

    (AppContainer.getInstance().adManager.findAdUnit(AdPlacement.HOME, AdPosition.BOTTOM) as AdUnit.BasicAdUnit?)?.let {
      view.findViewById<FrameLayout>(R.id.banner_holder_bottom).apply {
        // Like the top banner, but the reported height becomes the pager's bottom padding.
        addView(
          advertisementViewBuilder.createView(requireActivity(), it, { _: Int, resultHeight: Int ->
            pager.setPadding(pager.paddingStart, pager.paddingTop, pager.paddingEnd, DisplayUtils.dp(resultHeight))
          })
        )
      }
    }
  }

  private class ButtonClickListener(val f: OemMultipleRssHomeFragment) : View.OnClickListener {

    override fun onClick(v: View) {
      // The retry button loads the catalog without forcing, while pull-to-refresh below passes
      // isForced = true.
      f.viewModel.loadCatalog(isForced = false)
    }
  }

  private class RefreshListener(private val f: OemMultipleRssHomeFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
      f.viewModel.loadCatalog(isForced = true)
    }
  }

  private class OffsetListener(
    private val f: OemMultipleRssHomeFragment,
    private val offset: Float
  ) : AppBarLayout.OnOffsetChangedListener {

    /**
     * With an offset of 100px, a verticalOffset of -40 gives 40 < 100 and leaves refresh enabled;
     * at -120 it is disabled.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
      // Pull to refresh only works while the masthead is not scrolled away.
      f.swipeRefreshLayout?.isEnabled = -verticalOffset < offset
    }
  }

  private class RefreshingObserver(private val f: OemMultipleRssHomeFragment) :
    (Boolean?) -> Unit {

    override fun invoke(isRefreshing: Boolean?) {
      // A null status is ignored, so the spinner keeps its current state.
      if (isRefreshing == null) {
        return
      }
      f.swipeRefreshLayout?.isRefreshing = isRefreshing
    }
  }

  private class PagesObserver(private val f: OemMultipleRssHomeFragment) :
    (List<Collection?>?) -> Unit {

    override fun invoke(collections: List<Collection?>?) {
      if (collections == null) return

      // In synchronized-only mode, outside other issues, the pager is reduced to a single page
      // holding a null collection.
      if (f.viewModel.isAppSynchronizedOnly && !f.isOtherIssues()) {
        f.pagerAdapter.resetCollections(arrayListOf(null))
        f.pagerAdapter.notifyDataSetChanged()
        f.viewModel.currentCollection = null
        return
      }

      // A Feeds collection is put first unless other issues are shown, so [A, B] becomes [Feeds,
      // A, B].
      val fullList = collections.toMutableList()
      if (!f.isOtherIssues()) {
        fullList.add(
          0,
          Collection(Collection.Type.FEEDS, f.resources.getString(R.string.section_feeds))
        )
      }

      // List equality compares element by element, so the adapter is reset only when the content
      // or order differs; currentCollection is cleared because positions may now point at other
      // collections.
      if (f.pagerAdapter.collections != fullList) {
        f.pagerAdapter.resetCollections(arrayListOf(*fullList.toTypedArray()))
        f.pagerAdapter.notifyDataSetChanged()
        f.viewModel.currentCollection = null
      }

      // Each collection missing from the adapter's list triggers another reset, once for every
      // missing entry.
      f.pagerAdapter.collections?.let { currentList ->
        fullList.forEach { collection ->
          if (!currentList.contains(collection)) {
            f.pagerAdapter.resetCollections(arrayListOf(*fullList.toTypedArray()))
            f.pagerAdapter.notifyDataSetChanged()
            f.viewModel.currentCollection = null
          }
        }
      }
    }
  }

  private class PermissionsObserver(private val f: OemMultipleRssHomeFragment) :
    (Any?) -> Unit {

    override fun invoke(publicationPermissions: Any?) {
      // A permission change redraws the pages without changing the list of collections.
      f.pagerAdapter.notifyDataSetChanged()
    }
  }

  companion object {
    /**
     * Page index used by onNavigateUp.
     */
    const val INITIAL_POSITION = 0
  }

  override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {

  }

  override fun onPageSetMenu(pageSet: PageSetArgs, anchor: View) {

  }
}
