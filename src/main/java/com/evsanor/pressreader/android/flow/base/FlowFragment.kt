/*
 * Runs a scrolling flow of feed cards inside a router parent fragment and records what the reader
 * sees. It lays the cards out in a two-column grid and wires the toolbar, search box, bottom tools
 * bar and translation disclaimer. Lifecycle order matters: onAttach builds the reading-map helper
 * for the section, onViewCreated binds views and listeners, onPause and onResume stop and restart
 * its clock, and onDestroyView releases it and clears subscriptions. Each time scrolling stops,
 * the visible rows are walked to build a ReadingSnapshot and pick a current article, which can
 * update the router, the issue page preview or home-feed timestamps. State shared with sibling
 * screens lives in the router's view model, taken from the parent fragment.
 */
package com.evsanor.pressreader.android.flow.base

import actions.ActionItem
import app.feed3.BaseFeed
import app.feed3.HomeFeedProvider
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.NewsReleaseFilterFactory
import feed.ArticleFlowData
import feed.ArticleListModel
import feed.FeedItemModel
import callbacks.ArticleFlowCallbacks
import callbacks.ArticleListener
import collection.CollectionAdapter
import com.google.android.gms.internal.ads.v6_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.flow.IssueTextFragment
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.search.SearchView
import com.evsanor.pressreader.android.view.RecyclerViewEx
import app.provider.AppConfiguration
import decoration.SpacingDecoration
import app.di2.AppContainer as AppContext
import dialogs.TextToolsDialog
import bus.EventBus
import events.ToolbarEvent
import feed.FlowEvents
import feed.TopNewsScrollListener
import flow.ActionClickListener
import flow.ClearSelectionClickListener
import flow.ClickActionListener
import router.FlowRouterViewModel as Consumer
import flow.DismissAndShowClickListener
import flow.FlowCancelClickListener
import flow.FlowClickListener
import flow.FlowFragmentHandler
import flow.NavigationClickListener
import flow.RecyclerRefreshRunnable
import flow.ThumbnailClickListener
import flow.TranslatedIntoLabelUpdater
import flow.TranslationDialogListener
import flow.ViewActionListener
import app.library.MyLibraryItem
import logging.Logger
import model.Article
import app.dialogs.NetworkUtils
import app.reading.actions.ReadingSection
import app.reading.actions.TranslationSource
import readingmap.ReadingMapHelper
import readingstats.ReadingSessionInfo
import readingstats.ReadingSnapshot
import translation.Translations
import ui.ActionWindow
import display.DisplayUtils
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import events.PreviewEventHandler
import preview.ArticlePreviewLayoutManager

/**
 * Base for flow screens. Subclasses choose the section by overriding one of the readingSection
 * getters and supply the adapter.
 */
abstract class FlowFragment : BaseFragment(), TranslationSource, ArticleFlowCallbacks {
    /**
     * Goes through the shared view model, so it needs a parent fragment; requireParentFragment
     * throws if there is none.
     */
    val internalListener: ArticleListener
        get() = routerViewModel.internalListener

    // The view model is shared with the parent fragment
    val routerViewModel: Consumer by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Read once, when the fragment is constructed.
     */
    protected val appConfig: AppConfiguration = AppContext.getInstance().appConfiguration

    var readingSession: MyLibraryItem? = null
        set(value) {
            field = value
        }
    /**
     * Set only in onViewCreated. It is null before that, so refreshWithTranslation returns early.
     */
    var recyclerView: RecyclerViewEx? = null
        private set
    /**
     * Nothing in this class assigns it. Reading it before assignment throws, so use adapterOrNull
     * where that can happen.
     */
    lateinit var adapter: CollectionAdapter

    /** The list's adapter, or null before the list was made. */
    @JvmName("adapterOrNull")
    fun getAdapter(): CollectionAdapter? = if (this::adapter.isInitialized) adapter else null

    /** The library issue the flow reads, as its router was given it (null outside an issue). */
    val item: app.library.MyLibraryItem?
        get() = (parentFragment as? FlowRouterFragment)?.serviceInfo
    /**
     * These views are bound in onViewCreated; touching them earlier throws.
     */
    lateinit var toolbar: Toolbar
    lateinit var bottomBar: View
    lateinit var translationDisclaimer: View
    lateinit var homeIcon: ImageView
    lateinit var menuNav: ImageView
    lateinit var spinner: TextView
    lateinit var titleCurrentPosition: TextView
    lateinit var layoutManager: GridLayoutManager
    /**
     * Set only through actionWindow. Readers check isInitialized first, because it may never be
     * built.
     */
    lateinit var mActionWindow : ActionWindow
    lateinit var searchView : SearchView
    /**
     * Created in onAttach. onPause, onResume and onDestroyView all use it, so they rely on
     * onAttach having run.
     */
    lateinit var mReadingMapHelper: ReadingMapHelper

    /**
     * Turned on by showBackButton. Until then, closing the search box does not notify the router.
     */
    private var backArrowShown = false

    /**
     * The reading section this screen shows. A subclass names it by whichever of these four it
     * overrides; the others follow it, and [section] reads the result.
     */
    open val readingSection: ReadingSection?
        get() = null
    open val feedMode: ReadingSection?
        get() = readingSection
    open val flowType: ReadingSection?
        get() = feedMode
    open val pageType: ReadingSection?
        get() = flowType
    /**
     * Read in onAttach, before any view exists, so an override must not depend on view state. With
     * no override it is null: every section check below is false and onAttach picks "Articles".
     */
    private val section: ReadingSection?
        get() = pageType

    /** The subscriptions of this screen's view, dropped with it. */
    val subscription = CompositeDisposable()

    /** The toolbar's action menu once the menu button has built it. */
    var actionWindow: ActionWindow
        get() = mActionWindow
        set(value) {
            mActionWindow = value
        }

    /** Closes the toolbar's action menu, when one has been built. */
    val bottomSheet: DialogInterface
        get() = menuCloser

    /**
     * Both cancel and dismiss close the action menu. Both do nothing when the menu was never
     * built.
     */
    private val menuCloser = object : DialogInterface {
        override fun cancel() = dismiss()

        override fun dismiss() {
            if (this@FlowFragment::mActionWindow.isInitialized) {
                mActionWindow.dismiss()
            }
        }
    }

    /** What the screen that opened the flow is told (kept in the shared view model). */
    var flowListener: Consumer.FlowListener?
        get() = routerViewModel.flowListener
        set(value) {
            routerViewModel.flowListener = value
        }

    /**
     * Visible range seen at the last idle scroll. An idle stop with the same range records
     * nothing. Both start at 0, so a first stop showing only row 0 is skipped.
     */
    private var lastFirstVisible: Int = 0
    private var lastLastVisible: Int = 0

    /**
     * When the layout changes while the action menu is open, the menu is closed and the text tools
     * dialog is opened in its place. A real size change, such as a rotation from 1080x1920 to
     * 1920x1080, also posts a list refresh; a pure move with the same size does not.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if (this::mActionWindow.isInitialized
                && mActionWindow.dialog.isShowing) {
            mActionWindow.dismiss()
            mActionWindow.dismiss()
            TextToolsDialog(requireContext()).show()
        }
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) view?.post(RecyclerRefreshRunnable(0, this))
    }

    /**
     * Opens the first article at or after the first visible row. Example: rows 0 header, 1 ad, 2
     * article card, so row 2 is opened. A list row opens its first entry. If the walk reaches the
     * last row without finding one, or the list is empty, nothing opens.
     */
    fun openVisibleArticle() {
        var firstVisible = layoutManager.findFirstVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || firstVisible >= adapter.items.size) {
            return
        }
        var articleData: FeedItemModel? = adapter.getItem(firstVisible).model
        var article: Article? = null

        // Skip forward to the first article card or article list
        while (articleData !is ArticleFlowData && articleData !is ArticleListModel
                && firstVisible < adapter.items.size - 1) {
            articleData = adapter.getItem(++firstVisible).model
        }

        if (articleData is ArticleFlowData) {
            article = articleData.article
        } else if (articleData is ArticleListModel) {
            val articles = articleData.articles
            if (!articles.isEmpty()) {
                article = articles[0].article
            }
        }

        article?.let {
            internalListener.openArticle(it)
        }
    }

    /**
     * Needs the adapter to be assigned; it reads the feed's current translation language.
     */
    override val translatedLanguageIso: String?
        get() = adapter.feed.translationLanguage

    /**
     * Remembers the first visible position before refreshing and scrolls back to it afterwards.
     * The cast works because GridLayoutManager extends LinearLayoutManager.
     */
    fun refreshWithTranslation(labelUpdater: TranslatedIntoLabelUpdater?) {
        val recycler = recyclerView ?: return
        var scroll: Int? = null
        val layoutManager = recycler.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
            scroll = layoutManager.findFirstVisibleItemPosition()
        }
        // The updater is handed to the adapter before refresh(false) runs.
        adapter.labelUpdater = labelUpdater
        adapter.refresh(false)
        if (scroll != null) {
            if (scroll != RecyclerView.NO_POSITION) {
                recycler.layoutManager?.scrollToPosition(scroll)
            }
            recycler.layoutManager?.scrollToPosition(scroll)
        }
    }

    /**
     * A non-empty query takes the back press: it is cleared and reported as handled. With an empty
     * query, back goes on to the caller.
     */
    override fun handleBack(): Boolean {
        return if (!TextUtils.isEmpty(searchView.query)) {
            searchView.setQuery(null, false)
            true
        } else {
            false
        }
    }

    fun hideTitlePosition() {
        titleCurrentPosition.visibility = View.GONE
    }

    /**
     * Switches the feed language and resets the feed. The list then reloads through
     * refreshWithTranslation.
     */
    override fun onLanguageSelected(translation: Translations.Translation) {
        val feed: BaseFeed = adapter.feed
        feed.translationLanguage = translation.languageCode
        feed.reset()
        // For Top News, keeps the reader near their place. It scans from one row above the first
        // visible row to the last visible row and keeps the last non-null key. Example: visible
        // rows 3 to 6 scans rows 2 to 6. When the first visible row is 0 (or there is none),
        // startPos is negative and the scan is skipped.
        if (section === ReadingSection.TopNews) {
            var itemToRecover: String? = null
            var startPos: Int = layoutManager.findFirstVisibleItemPosition() - 1
            val end: Int = layoutManager.findLastVisibleItemPosition()
            if (startPos >= 0 && end != RecyclerView.NO_POSITION) {
                for (i in Math.max(0, startPos)..end) {
                    val itemModel: FeedItemModel? = adapter.getItem(i).model
                    if (itemModel != null && itemModel.key() != null) {
                        itemToRecover = itemModel.key()
                    }
                }
            }
            if (itemToRecover != null) {
                // Using the key as both tokens anchors the reset feed on that item. The cast
                // throws if a Top News adapter's feed is not a HomeFeedProvider.
                val homeFeed: HomeFeedProvider = adapter.feed as HomeFeedProvider
                homeFeed.firstToken = itemToRecover
                homeFeed.lastToken = itemToRecover
            }
        }
        refreshWithTranslation(TranslatedIntoLabelUpdater(this, translation))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The session name depends on the section, with a count of 1. Any other or null section
        // falls back to "Articles".
        val info = when (section) {
            ReadingSection.Bookmarks -> {
                ReadingSessionInfo("Bookmarks", 1)
            }
            ReadingSection.TopNews -> {
                ReadingSessionInfo("Topnews", 1)
            }
            ReadingSection.Search -> {
                ReadingSessionInfo("Search", 1)
            }
            else -> {
                ReadingSessionInfo("Articles", 1)
            }
        }
        // The clock starts here, at attach, not when the view appears.
        mReadingMapHelper = ReadingMapHelper(AppContext.getInstance().hotspotPresenterProvider.get(), info).apply { startTime = System.currentTimeMillis() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.article_flow_default_fragment, container, false)
    }

    /**
     * Undoes the listeners and resources that onViewCreated and onAttach set up. clear() disposes
     * current subscriptions and still accepts new ones, so a recreated view can reuse the same
     * composite.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.removeOnLayoutChangeListener(layoutChangeListener)
        mReadingMapHelper.release()
        // Detaching the adapter lets the list release its view holders along with the destroyed
        // view.
        recyclerView?.adapter = null
        subscription.clear()
    }

    override fun onPause() {
        super.onPause()
        // Stamps the pause so the helper can leave the paused span out of its timing; resume()
        // picks up from here.
        mReadingMapHelper.pauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        mReadingMapHelper.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        spinner = toolbar.findViewById(R.id.toolbar_spinner)
        titleCurrentPosition = toolbar.findViewById(R.id.title_current_position)
        recyclerView = view.findViewById(R.id.list)
        homeIcon = view.findViewById(R.id.homeIcon)
        menuNav = view.findViewById(R.id.menu)
        searchView = view.findViewById(R.id.articleFlowSearchView)
        translationDisclaimer = view.findViewById(R.id.translation_disclaimer)
        bottomBar = view.findViewById(com.facebook.login.R.id.bottom)

        // Removes the toolbar's default insets so the custom views span its full width.
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setPadding(0, 0, 0, 0)

        val tintParent = view.findViewById<ViewGroup>(R.id.search_tint_parent)
        // The search view is put into the tint parent here rather than placed there in the layout.
        tintParent.addView(searchView.asView())
        if(AppContext.getInstance().appConfiguration.interests.enabled) {
            searchView.setHint(view.resources.getString(R.string.publications_stories_interests))
        } else {
            searchView.setHint(view.resources.getString(R.string.publications_stories))
        }
        // The callback reports the search as closed only once the back arrow is showing.
        // showBackButton, at the end of this method, turns that on.
        searchView.setListener {
            if(backArrowShown) {
                internalListener.onSearchClosed()
            }
        }

        // Only SmartFlow and TextView get the tools bar (contents, listen, font). Hiding it
        // elsewhere also skips the offset setup further down.
        if (section === ReadingSection.SmartFlow || section === ReadingSection.TextView) {
            view.findViewById<View>(R.id.toolbar_toc).setOnClickListener(ViewActionListener(0, this))
            view.findViewById<View>(R.id.iv_tools_listen).setOnClickListener(ActionClickListener(0, this))
            view.findViewById<View>(R.id.iv_tools_font).setOnClickListener(DismissAndShowClickListener(this))
        } else {
            bottomBar.visibility = View.GONE
        }

        // Each row supplies its own span out of 2 columns, so a row with span 1 sits half width
        // beside another. Positions outside the items fall back to full width.
        val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position > -1 && position < adapter.items.size) {
                    adapter.getItem(position).spanSize
                } else 2
            }
        }
        spanSizeLookup.setSpanIndexCacheEnabled(true)
        layoutManager = object : GridLayoutManager(view.context, 2) {}
        layoutManager.spanSizeLookup = spanSizeLookup
        recyclerView?.layoutManager = layoutManager
        // Records viewing only when scrolling settles to idle, not on every scroll frame.
        recyclerView?.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            try {
                                val viewedList: MutableList<Article> = arrayListOf()
                                val firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                                var i = layoutManager.findFirstVisibleItemPosition()
                                val end = layoutManager.findLastVisibleItemPosition()
                                // Runs only for a valid range that differs from the last recorded
                                // one; the new range is stored before the walk.
                                if (i != RecyclerView.NO_POSITION && end != RecyclerView.NO_POSITION && (lastFirstVisible != i || lastLastVisible != end)) {
                                    lastFirstVisible = i
                                    lastLastVisible = end
                                    var articleToShow : Article? = null
                                    var homefeedToken : String? = null
                                    val snapshot = ReadingSnapshot()
                                    val parentHeight = view.height
                                    if (i <= end) {
                                        while (true) {
                                            val value = adapter.getItem(i)
                                            // Ends holding the key of the last visible row that
                                            // has one; the Top News timestamp update uses it.
                                            if (value?.model?.key() != null) {
                                                homefeedToken = value.model?.key()
                                            }
                                            if (value?.model?.key() != null) {
                                                homefeedToken = value.model?.key()
                                            }
                                            // Only article cards with a laid-out view count as
                                            // viewed and go into the snapshot.
                                            if (value.model is ArticleFlowData) {
                                                val view = layoutManager.findViewByPosition(i)
                                                if (view != null) {
                                                    // Share of the list height taken by the visible part of the card
                                                    var visiblePercent = view.height * 1.0f / parentHeight
                                                    if (view.top < 0) {
                                                        visiblePercent = (view.height + view.top) * 1.0f / parentHeight
                                                    } else if (view.height + view.top > parentHeight) {
                                                        visiblePercent = (parentHeight - view.top) * 1.0f / parentHeight
                                                    }
                                                    val articleData: ArticleFlowData = value.model as ArticleFlowData
                                                    val article = articleData.article
                                                    viewedList.add(article)
                                                    // The first completely visible article becomes the
                                                    // current one.
                                                    if (firstCompletelyVisible == i) {
                                                        articleToShow = article
                                                    }
                                                    var scrollPercent = 0.0f

                                                    val viewHolder = view.findViewById<TextView>(R.id.description)
                                                    if (viewHolder != null) {
                                                        val layout = viewHolder.layout
                                                        if (layout != null) {
                                                            // Character offset where the description's last
                                                            // laid-out line ends, divided by the article's
                                                            // length. Example: 300 shown of 1200 gives 0.25,
                                                            // capped at 1 below.
                                                            scrollPercent = layout.getLineEnd(layout.lineCount - 1) * 1.0f
                                                            // The length is counted once and stored on the
                                                            // article; later passes reuse it. If splitText
                                                            // throws IOException, the count so far is kept and
                                                            // logged.
                                                            if (article.charCount == 0f) {
                                                                try {
                                                                    for (string in article.splitText(true, true, false)) {
                                                                        article.charCount = article.charCount + string.length
                                                                    }
                                                                } catch (e: IOException) {
                                                                    Logger.log(e)
                                                                }
                                                            }
                                                            // A zero length gives 0 instead of dividing by zero.
                                                            scrollPercent = if (article.charCount > 0f) scrollPercent / article.charCount else 0f
                                                        }
                                                    }

                                                    snapshot.entries.add(
                                                            ReadingSnapshot.Entry(article.headline(), Math.min(1f, scrollPercent), visiblePercent, false, article.subtitle, article.category, article.extra))
                                                    // Each visible article card is reported as read on
                                                    // every idle stop that changes the range.
                                                    AppContext.getInstance().accountManagerProvider.get().trackRead(article)
                                                }
                                            }
                                            if (i == end) {
                                                break
                                            }
                                            i++
                                        }
                                    }

                                    // The previous snapshot is flushed before the new one replaces
                                    // it, then the clock restarts for the new one.
                                    mReadingMapHelper.apply {
                                        flush()
                                        data = snapshot
                                        startTime = System.currentTimeMillis()
                                    }
                                    // Without a completely visible article, the middle one is
                                    // used: index size/2. Example: 3 gives floor(1.5)+0.5=1.5, so
                                    // index 1; 4 gives index 2. The index is always within the
                                    // list.
                                    if (articleToShow == null && !viewedList.isEmpty()) {
                                        articleToShow = viewedList[(Math.floor(viewedList.size / 2.0) + 0.5).toInt()]
                                    }
                                    // In SmartFlow, the current article becomes the router's
                                    // selection when this screen is on top. The routerFragment
                                    // cast throws if the router is not a FlowRouterFragment.
                                    if (section === ReadingSection.SmartFlow && articleToShow != null) {
                                        val fragment = routerFragment as FlowRouterFragment
                                        val topFragment = fragment.topBaseFragment
                                        if (topFragment === this@FlowFragment) {
                                            fragment.viewModel.selectedArticle = articleToShow
                                        }
                                        // When an issue text screen is on top and the article is
                                        // on another page, that screen moves to the article's page
                                        // and animates the preview forwards or backwards.
                                        if (topFragment is IssueTextFragment) {
                                            val pageNumber = articleToShow.page.number
                                            val currentPage = topFragment.currentPage
                                            if (currentPage != pageNumber) {
                                                val forward = pageNumber > currentPage
                                                topFragment.currentPage = pageNumber
                                                topFragment.mAnimatedPagePreview.showPage(articleToShow, "", forward, true)
                                                val item = topFragment.readingSession
                                                if (item != null) {
                                                    topFragment.mTitleCurrentPosition.visibility = View.VISIBLE
                                                    val newspaper = item.newspaper
                                                    if (newspaper != null) {
                                                        // Page numbers are 1-based, hence the minus 1. The
                                                        // title reads "date · page"; it is cleared when the
                                                        // session has no newspaper.
                                                        val page = newspaper.getPages(false)[item.currentPageNumber - 1]
                                                        val pageTitle = String.format(topFragment.getString(R.string.title_page), page.label, item.pageCount)
                                                        val issueDate = item.getIssueInfo().formatDate(topFragment.getString(R.string.date_format_1), Locale.getDefault())
                                                        topFragment.mTitleCurrentPosition.text = String.format("%1\$s \u00b7 %2\$s", issueDate, pageTitle)
                                                    } else {
                                                        topFragment.mTitleCurrentPosition.text = null
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Top News pushes the timestamp update for the last visible
                                    // key. onErrorComplete turns a failure into plain completion.
                                    if (section === ReadingSection.TopNews
                                            && homefeedToken != null) {
                                        val update = NewsReleaseFilterFactory.updateTimestamps(homefeedToken)
                                        val safeUpdate = update.onErrorComplete()
                                        v6_2.d(safeUpdate)
                                    }
                                }

                            } catch (e: Exception) {
                                Logger.instance.error(e)
                            }

                        }
                    }

                })
        // Top News gets an extra scroll listener on top of the recording one.
        if (section === ReadingSection.TopNews) {
            recyclerView?.addOnScrollListener(TopNewsScrollListener())
        }

        recyclerView?.addItemDecoration(SpacingDecoration())

        menuNav.setOnClickListener(ClickActionListener(0, this))

        view.findViewById<View>(R.id.root).setOnClickListener(FlowClickListener())
        view.findViewById<View>(R.id.tv_empty_data_placeholder).setOnClickListener(FlowClickListener())
        showBackButton(FlowCancelClickListener(this))
        // Offsets need the bar's measured height, so they are set once after the first layout; the
        // listener removes itself first. Example: a 4dp offset of 12px and a 56px bar give a
        // disclaimer offset of -44.
        if (bottomBar.visibility == View.VISIBLE) {
            bottomBar.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            bottomBar.viewTreeObserver.removeGlobalOnLayoutListener(this)
                            bottomBar.setTag(R.id.slide_up_offset, DisplayUtils.dpToPx(4))
                            translationDisclaimer.setTag(R.id.slide_down_offset, -(bottomBar.height - DisplayUtils.dpToPx(4)))
                        }
                    })
        }

        translationDisclaimer.apply {
            val tvShowOriginal = findViewById<TextView>(R.id.tv_show_original)
            // Assigning replaces the existing paint flags with underline alone.
            tvShowOriginal.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            tvShowOriginal.setOnClickListener(ClearSelectionClickListener(this@FlowFragment))
            val ivTranslatedInfo = findViewById<View>(R.id.iv_translated_info)
            ivTranslatedInfo.setOnClickListener(ThumbnailClickListener(0, view, this@FlowFragment))
        }

        view.findViewById<View>(R.id.search).setOnClickListener(NavigationClickListener(this))
        // Added here and removed in onDestroyView, so each view carries one copy.
        view.addOnLayoutChangeListener(layoutChangeListener)
        // A search event redraws every row on the main thread. The subscription is cleared with
        // the view.
        subscription.add(EventBus.listen(FlowEvents.SearchEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            recyclerView?.adapter?.notifyDataSetChanged()
        })

        searchView.setResetTextOnBack(true)
        searchView.setOnQueryTextListener(SearchQueryListener())
    }

    /**
     * Marks the back arrow as shown, which enables the search-closed callback. An override that
     * skips super leaves that flag off.
     */
    open fun showBackButton(backArrowClick: FlowCancelClickListener) {
        backArrowShown = true
        homeIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        homeIcon.setOnClickListener(backArrowClick)
    }

    /**
     * The listen item is hidden when translation is disabled and enabled when online or
     * translation is on. It is added only when canShowListen allows, while the font item is always
     * added, so the list has one or two items.
     */
    open fun createToolbarItems(): ArrayList<ActionItem> {
        val res = AppContext.getInstance().appContext.resources
        val list = arrayListOf<ActionItem>()
        val actionListen = ActionItem(
                0,
                R.drawable.ic_volume_up_black_24dp,
                res.getString(R.string.btn_listen),
                null,
                TranslationDialogListener(this))
        actionListen.isHidden = !AppContext.getInstance().languageConfig.isTranslationEnabled
        actionListen.isEnabled = NetworkUtils.isConnected() || AppContext.getInstance().languageConfig.isTranslationEnabled

        if (canShowListen()) {
            list.add(actionListen)
        }
        list.add(ActionItem(
                0,
                R.drawable.am_font,
                res.getString(R.string.btn_font_size),
                null,
                FlowFragmentHandler(this)))
        return list
    }

    /**
     * Needs connectivity or translation, and listen settings must be enabled in the app
     * configuration.
     */
    fun canShowListen() : Boolean =
        (NetworkUtils.isConnected() || AppContext.getInstance().languageConfig.isTranslationEnabled) && appConfig.listenSettings.enabled

    fun setSpinnerText(text: String?) {
        spinner.text = text
        // Null or empty text makes the spinner invisible while keeping its space in the toolbar.
        spinner.visibility = if (TextUtils.isEmpty(text)) View.INVISIBLE else View.VISIBLE
    }

    fun dispatchEvent(type: ToolbarEvent.ToolbarItemType) = dispatchEvent(this, type)

    /** How this screen's rows draw article previews: the issue's page previews, laid out for the router's size. */
    class PreviewSettings(val previewEventHandler: PreviewEventHandler?, val layoutManager: ArticlePreviewLayoutManager)

    /**
     * Builds a new instance on each read, using the router's current size. requireContext throws
     * once the fragment is detached.
     */
    val previewSettings: PreviewSettings
        get() = PreviewSettings(
            routerViewModel.pdfDocumentController,
            ArticlePreviewLayoutManager(requireContext(), routerViewModel.sizeTracker.width, routerViewModel.sizeTracker.height)
        )

    companion object {
        const val INITIAL_STATE = 0

        /** Read by FlowClickListener so that this class is initialised. */
        const val initTrigger = 0

        @JvmStatic
        fun dispatchEvent(fragment: FlowFragment, type: ToolbarEvent.ToolbarItemType) {
            EventBus.instance.post(ToolbarEvent(type, null))
        }
    }
}
