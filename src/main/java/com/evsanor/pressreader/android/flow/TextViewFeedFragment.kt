/*
 * Shows a library issue as a scrolling text feed. onViewCreated sets up the toolbars, masthead,
 * connectivity tint and a CollectionAdapter built from feedState, and a scroll listener maps the
 * first visible row to an article through findArticleAt. Each article change drives both the
 * animated page preview (showPreviewAt) and the toolbar's date and page line
 * (updateToolbarPosition). Translation state flows from feedState's translation and language keys
 * through updateTranslationState into applyLoadingState, which drives the loading blocker and the
 * translation badge. The lazily found views use requireView, so they must first be touched after
 * the view exists; the nested listeners route page picks and translation actions back into the
 * fragment.
 */
package com.evsanor.pressreader.android.flow

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.details.FeedMenuClickListener
import app.account.details.MultiActionClickListener
import app.account.details.OptionClickListener
import app.books.ui.ActionClickListener
import app.catalog2.FeedViewHolderFactory
import app.di2.AppContainer
import app.dialogs.NetworkUtils
import app.dialogs.Resource
import app.library.MyLibraryItem
import app.newspaper.listeners.FeedClickListener
import app.newspaper.listeners.HideControlsRunnable
import app.newspaper.listeners.NavigationClickListener
import app.reading.actions.ArticleActionsPopup
import app.reading.actions.ReadingSection
import app.navigation.NavigationController
import bookmarks.ChooseInterestsClickListener
import bookmarks.ConnectivityListener
import bookmarks.FavoriteClickListener
import bookmarks.FeedActionListener
import bookmarks.LanguageSelectListener
import bookmarks.TranslationOptionClickListener
import dialog.InfoDialog
import pages.PageSelector
import display.DisplayUtils
import display.OrientationUtils
import com.braze.ui.inappmessage.views.e_2
import com.google.android.gms.internal.ads.kr_2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.pressreader.android.core.catalog.CatalogIssue as NewspaperInfo
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.hola.ipad.stdviewer.R
import blocks.ArticleCardBlock
import blocks.CompositeArticlesBlock
import blocks.FeedBlock
import insets.ViewUtils
import java.util.Locale
import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat
import model.Article
import model.DocumentPage
import model.Issue
import language.LanguageInfo
import collection.CollectionAdapter
import sizing.SizeInfo
import app.feed3.LibraryFeed
import features.FeatureType
import features.TranslationActions
import feed.ArticleFlowData
import feed.ArticleListModel
import feed.PageHeader as PageFlowData

class TextViewFeedFragment : FlowFragment() {
    /**
     * The reading section passed to the adapter and the info dialog, and returned as pageType.
     */
    val contentType: ReadingSection = ReadingSection.TextView
    override val pageType: ReadingSection get() = contentType
    /**
     * Read once when the fragment is constructed; isTranslationAvailable requires this flag to be
     * disabled.
     */
    val featureFlags = AppContainer.getInstance().featureFlags

    /**
     * Built on first access from the activity found for the fragment's context, with a listener
     * that holds this fragment.
     */
    private val presenter by lazy {
        val activity = NavigationController.getActivity(context)
        val service = kr_2.a()
        val listener = TextViewArticleActionsListener(this)
        ArticleActionsPopup(activity, null, null, service, null).apply {
            actionsListener = listener
        }
    }

    /** The article tools popup of the text view, made on first use (the toolbar's menu button opens it). */
    val articleMenuPopupDelegate: Lazy<ArticleActionsPopup>
        get() = lazyOf(presenter)

    /**
     * The property isTranslationAvailable already compiles to a JVM getter named
     * isTranslationAvailable(), so this function needs another JVM name to avoid a signature
     * clash.
     */
    @JvmName("translationAvailable")
    fun isTranslationAvailable(): Boolean = isTranslationAvailable

    /** The list's layout manager (a grid, so a LinearLayoutManager); the list must exist. */
    fun getLayoutManager(): LinearLayoutManager = recyclerView!!.layoutManager as LinearLayoutManager

    /**
     * The badge is forced into auto-translation mode once, when it is first looked up.
     */
    private val translationBadge by lazy {
        requireView().findViewById<TranslationBadgeView>(R.id.translation_badge_view).apply {
            mode = TranslationBadgeView.TranslationMode.AUTO_TRANSLATION
        }
    }

    private val favoriteButton by lazy {
        requireView().findViewById<ImageView>(R.id.tools_favorite).apply {
            // shared holder so the click listener works with the current catalog entry
            val issueRef = Ref.ObjectRef<NewspaperInfo?>()
            // The catalog is searched by the library item's cid; the icon shows a filled heart
            // only when an entry is found and is pinned.
            val issue = AppContainer.getInstance().newspaperCatalog.findNewspaper(null, feedState.libraryItem.cid)
            setImageResource(if (issue != null && issue.isPinned) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
            issueRef.element = issue
            setOnClickListener(FavoriteClickListener(issueRef, this@TextViewFeedFragment, this))
        }
    }

    /**
     * The loading overlay is given a click listener, so taps on it are caught while it is visible.
     */
    private val loadingBlockingView by lazy {
        requireView().findViewById<View>(R.id.flLoading).apply {
            setOnClickListener(ChooseInterestsClickListener())
        }
    }

    private val listenButton by lazy {
        requireView().findViewById<View>(R.id.iv_tools_listen).apply {
            setOnClickListener(NavigationClickListener(1, this@TextViewFeedFragment))
        }
    }

    /**
     * Null when no library item has the id in the arguments, or when the account manager has no
     * service of that name.
     */
    private val serviceLazy by lazy {
        AppContainer.getInstance().myLibrary.findItem(args.getLong("my_library_item_id"))?.let {
            AppContainer.getInstance().accountManager.getServiceByName(it.serviceName)
        }
    }

    lateinit var logoImageView: ImageView
    lateinit var toolbarTextView: TextView
    lateinit var toolbarCurrentPosition: TextView
    lateinit var categoryHeaderHolder: View
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var tocButton: ImageView
    lateinit var bottomToolbar: FrameLayout

    /**
     * Resolves the library item from the "my_library_item_id" argument and gives it an article
     * index from Issue.create if it has none. The !! below throws if no item matches the id, so
     * the fragment must be opened with a valid id.
     */
    val feedState by lazy {
        val libraryItem = AppContainer.getInstance().myLibrary.findItem(args.getLong("my_library_item_id"))
        val service = libraryItem?.let { AppContainer.getInstance().accountManager.getServiceByName(it.serviceName) }

        if (libraryItem?.articleIndex == null) {
            libraryItem?.apply { articleIndex = Issue.create(this) }
        }

        LibraryFeed(service, libraryItem!!)
    }

    private val pagePreview by lazy {
        requireView().findViewById<AnimatedPagePreview>(R.id.page_preview).apply {
            setPdfDocumentController(routerViewModel.pdfDocumentController)
            setOnClickListener(FeedClickListener(this@TextViewFeedFragment, 1))
        }
    }

    /**
     * The view lookups in onViewCreated expect this layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.article_flow_text_view_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomToolbar = view.findViewById(R.id.bottom)
        logoImageView = view.findViewById(R.id.toolbar_spinner_masthead)
        toolbarTextView = view.findViewById(R.id.toolbar_spinner)
        toolbarCurrentPosition = view.findViewById(R.id.title_current_position)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        collapsingToolbarLayout = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        tocButton = view.findViewById<ImageView>(R.id.toolbar_toc).apply {
            setOnClickListener(FeedMenuClickListener(this@TextViewFeedFragment, 1))
        }

        // The position line stays hidden until updateToolbarPosition first fills it.
        hideTitlePosition()

        searchView.visibility = View.GONE

        categoryHeaderHolder.visibility = View.VISIBLE
        tocButton.visibility = View.VISIBLE
        menuNav.visibility = View.GONE
        listenButton.visibility = if (canShowListen()) View.VISIBLE else View.GONE

        val appContainer = AppContainer.getInstance()
        // The favorite button shows only when the app type allows favorites and the account
        // manager has no services at all.
        favoriteButton.visibility = if (appConfig.appType.favoritesEnabled && appContainer.accountManager.allServices.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        ViewUtils.applyInsets(view.findViewById<View>(R.id.root))
        view.findViewById<View>(R.id.toolbar_extender).visibility = View.GONE

        // In landscape the white masthead is used if its folder exists; otherwise the colour
        // masthead is used if its folder exists, else the path is null. The title text replaces
        // the logo when there is no path or the file fails to decode.
        val mastheadPath =
            if (OrientationUtils.isLandscape(view.context) && feedState.libraryItem.whiteMastheadDir.exists()) feedState.issue.libraryItem().whiteMastheadDir.absolutePath else if (feedState.libraryItem.colorMastheadDir.exists()) feedState.issue.libraryItem().colorMastheadDir.absolutePath else null

        val masthead = mastheadPath?.let { BitmapFactory.decodeFile(it) }
        when {
            masthead != null -> {
                logoImageView.setImageBitmap(masthead)
                logoImageView.visibility = View.VISIBLE
                toolbarTextView.visibility = View.GONE
            }
            else -> {
                logoImageView.visibility = View.GONE
                toolbarTextView.text = feedState.libraryItem.title
                toolbarTextView.visibility = View.VISIBLE
            }
        }

        val toolsMore = bottomToolbar.findViewById<View>(R.id.tools_more)
        val toolsFont = bottomToolbar.findViewById<View>(R.id.iv_tools_font)
        val toolsTranslate = bottomToolbar.findViewById<ImageView>(R.id.tools_translate)

        // Previewed items never show the translate tool through remote config.
        val translationEnabledByRemoteConfig =
            if (!feedState.libraryItem.isPreviewed) AppContainer.getInstance().remoteConfig.featureSettings[FeatureType.TEXT_VIEW] else false

        // On a phone with translation available, "more" is shown and "font" hidden. On a tablet,
        // or when translation is unavailable, "font" is shown and "more" hidden.
        toolsMore?.visibility = if (!DisplayUtils.isTablet() && isTranslationAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        toolsFont?.visibility = if (DisplayUtils.isTablet() || !isTranslationAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        toolsTranslate?.visibility = if (translationEnabledByRemoteConfig || isTranslationAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        toolsFont?.setOnClickListener(MultiActionClickListener(2, view))
        toolsTranslate?.setOnClickListener(OptionClickListener(1, this))
        toolsMore?.setOnClickListener(ActionClickListener(1, this))

        // The translate icon is tinted with the secondary-on colour while connected and with the
        // secondary text colour while offline. The subscription is added to the fragment's
        // subscription set.
        NetworkUtils.subscribeToConnectivity(ConnectivityListener(0) { isConnect ->
            toolsTranslate.setColorFilter(
                if (isConnect) {
                    ContextCompat.getColor(requireContext(), R.color.colorOnSecondary)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.colorTextSecondary)
                }
            )
        }).also {
            subscription.add(it)
        }

        // Clearing both scrims stops the collapsing toolbar from painting a colour overlay as it
        // collapses.
        collapsingToolbarLayout.contentScrim = null
        collapsingToolbarLayout.statusBarScrim = null

        // The adapter is created before the list is bound; findArticleAt, isEmptyState and the
        // page listener all read its items.
        adapter = CollectionAdapter(
            feedState,
            FeedViewHolderFactory(),
            internalListener,
            this.routerViewModel.pdfDocumentController,
            this.routerViewModel.lazyBitmapLoader,
            contentType,
            true,
            e_2(1, this),
            FeedActionListener(0, this),
            null
        )
        recyclerView?.apply {
            adapter = this@TextViewFeedFragment.adapter

            // Reacts only to scroll state changes. lastPosition starts at 0. Example: last
            // position 4 and first visible row 7 give a preview offset of 3, then 7 becomes the
            // new last position.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var lastPosition = 0

                override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                    val layoutManager = (this@TextViewFeedFragment.recyclerView?.layoutManager as LinearLayoutManager)
                    val currentPosition = layoutManager.findFirstVisibleItemPosition()

                    // Rows that yield no article, and an unchanged first visible row, leave the
                    // preview and the toolbar as they are.
                    findArticleAt(currentPosition)?.let { article ->
                        if (lastPosition != currentPosition) {
                            showPreviewAt(currentPosition - lastPosition, article)
                            updateToolbarPosition(article)

                            lastPosition = currentPosition
                        }
                    }
                }
            })

            // Only the bottom padding changes, taken from a dimension resource, so the last rows
            // can scroll clear of the bottom toolbar.
            setPadding(paddingLeft, paddingTop, paddingRight, view.context.resources.getDimensionPixelOffset(R.dimen.text_view_feed_padding_bottom))
        }
    }

    /**
     * Articles without a source are skipped. Offset 0 passes forward=false and false as the last
     * argument. A positive offset such as 3 passes forward=true and true, and a negative offset
     * passes false and true. The preview URL uses the article's page number and the service named
     * by the source's library item.
     */
    fun showPreviewAt(offset: Int, article: Article) {
        val source = article.source ?: return

        val start = offset == 0
        val forward = offset > 0
        pagePreview.showPage(
            article,
            source.buildPreviewUrl(
                article.page.pageNumber,
                AppContainer.getInstance().accountManager.getServiceByName(source.libraryItem()?.serviceName)
            ),
            forward,
            !start
        )
    }

    /**
     * Without an article index the line is just the issue date. With one, it becomes "date · page
     * text", where the page text is formatted from the title_page string with the page number and
     * the item's status.
     */
    fun updateToolbarPosition(article: Article) {
        val libraryItem = feedState.libraryItem
        val issueDate = libraryItem.getIssueInfo().formatDate(resources.getString(R.string.date_format_1), Locale.getDefault())
        var result = issueDate

        if (libraryItem.articleIndex != null) {
            val pageText = String.format(
                getString(R.string.title_page),
                article.page.pageNumber,
                libraryItem.status
            )
            val arr = arrayOf(issueDate, pageText)

            result = String.format("%s \u00b7 %s", *arr)
        }

        toolbarCurrentPosition.text = result
        toolbarCurrentPosition.visibility = View.VISIBLE
    }

    /**
     * Out-of-range positions, including -1, return null. A page-header FeedBlock has no article,
     * so the lookup recurses to the next row. A run of headers is walked until an article row
     * appears or the end of the list is passed.
     */
    fun findArticleAt(position: Int): Article? {
        var article: Article? = null
        val item = if (position < adapter.items.size && position >= 0) adapter.items[position] else null

        if (item is ArticleCardBlock) {
            article = (item.model as ArticleFlowData).article
        } else if (item is CompositeArticlesBlock) {
            // The composite block's first article stands for the row; first() throws if the block
            // holds no articles.
            article = (item.model as ArticleListModel).articles.first().article
        } else if (item is FeedBlock) {
            val model = item.model
            if (model is PageFlowData) {
                article = findArticleAt(position + 1)
            } else if (model is ArticleFlowData) {
                article = model.article
            }
        }

        return article
    }

    /**
     * The translation badge and overlay are refreshed from the current list contents after a
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTranslationState(isEmptyState)
    }

    /**
     * Column count and orientation are recomputed before the reload, so a rotated screen gets a
     * new layout. The runnable is handed to the adapter to run after the reload. The blocking
     * overlay shows while a translation key is set.
     */
    fun reloadWithTask(postReloadTask: Runnable) {
        val context = AppContainer.getInstance().appContext

        adapter.sizeInfo = SizeInfo(context, DisplayUtils.getColumnCount(context), context.resources.configuration.orientation)
        adapter.postReloadTask = postReloadTask
        adapter.reload(true)

        if (feedState.translationKey != null) {
            applyLoadingState(Resource.Loading(), null)
        } else {
            applyLoadingState(Resource.Idle(false), null)
        }
    }

    /**
     * Same language as the target, no target, or an empty list gives Idle(false). Only a real,
     * different target on a non-empty list gives Success(true, false) with that target language.
     */
    fun updateTranslationState(isEmptyState: Boolean) {
        val targetLanguage = feedState.translationKey

        if (targetLanguage == feedState.languageKey) {
            applyLoadingState(Resource.Idle(false), null)
        } else {
            if (targetLanguage == null || isEmptyState) {
                applyLoadingState(Resource.Idle(false), null)
            } else {
                applyLoadingState(Resource.Success(true, false), targetLanguage)
            }
        }
    }

    /**
     * Only Loading shows the blocking overlay. The badge opens translation options only when badge
     * clicks are enabled, the state is Success and a target language is given. In every other case
     * its listener is cleared, so no earlier listener stays attached.
     */
    fun applyLoadingState(state: Resource<Boolean>, targetLanguage: LanguageInfo.Entry?) {
        loadingBlockingView.visibility = if (state is Resource.Loading) View.VISIBLE else View.GONE

        translationBadge.updateTranslationState(state)

        if (appConfig.translation.badgeClickEnabled && state is Resource.Success && targetLanguage != null) {
            translationBadge.setOnClickListener(
                TranslationOptionClickListener(
                    this,
                    targetLanguage
                )
            )
        } else {
            translationBadge.setOnClickListener(null)
        }
    }

    /**
     * Every condition must hold: PressReader app type, translation not restricted, a service found
     * that supports translation, and the feature flag disabled.
     */
    val isTranslationAvailable: Boolean
        get() = appConfig.appType.isPressreader &&
                !appConfig.restrictions.translationDisabled &&
                serviceLazy != null &&
                serviceLazy?.supportsTranslation == true &&
                !featureFlags.isEnabled()

    // the feed counts as empty when every item has view type 12 or 6
    val isEmptyState: Boolean
        get() =
            (0 until adapter.items.size)
                .filterNot { position ->
                    val type = adapter.getItemViewType(position)
                    // The check asks whether any row survives the filter. An adapter with no items
                    // therefore also counts as empty.
                    type == 12 || type == 6
                }
                .any()
                .not()

    /**
     * Toggles between the placeholder text and the list. It scrolls to the first loaded article on
     * the item's current page, unless there was an error or no such article exists.
     */
    fun updateEmptyState(hasError: Boolean) {
        val isEmptyState = isEmptyState

        requireView()
            .findViewById<TextView>(R.id.tv_empty_data_placeholder)
            .apply {
                text = context.getString(R.string.newsfeed_recommended_card_halfempty)
                visibility = if (isEmptyState) View.VISIBLE else View.GONE
            }

        recyclerView?.visibility = if (!isEmptyState) View.VISIBLE else View.GONE

        updateTranslationState(isEmptyState)

        val article = feedState.loadedArticles.firstOrNull { article ->
            article.page.pageNumber == feedState.libraryItem.currentPage
        }

        if (article != null && !hasError) {
            (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(adapter.positionOf(article), 0)

            showPreviewAt(0, article)
            updateToolbarPosition(article)
        }

        if (!isEmptyState) {
            // The flag is cleared before the reload starts, so a pending translation triggers one
            // reload and not one per call.
            val needsTranslation = feedState.needsTranslation
            feedState.needsTranslation = false

            if (needsTranslation) {
                reloadWithTask(HideControlsRunnable(1, this))
            }
        }
    }

    /**
     * When a translation to another language is active, the dialog gets an entry for the current
     * language whose name ends with the "show original" text in parentheses. Otherwise it gets
     * null.
     */
    fun showTranslationDialog() {
        val targetLanguage = feedState.translationKey
        val currentLanguage = feedState.languageKey

        val disableTranslationSuffix = if (targetLanguage != null && targetLanguage != currentLanguage) {
            " (${String.format("%s", getString(R.string.show_original))})"
        } else {
            ""
        }

        InfoDialog(context, if (targetLanguage != null && targetLanguage != currentLanguage) {
            LanguageInfo.Entry(currentLanguage.code, currentLanguage.name + disableTranslationSuffix)
        } else {
            null
        }).apply {
            themeResId = R.style.Theme_Pressreader_Info_Dialog_Alert
            readingSection = contentType
            item = feedState.libraryItem
            listener = LanguageSelectListener(this@TextViewFeedFragment, currentLanguage)
        }.show()
    }

    /**
     * Routes translation toolbar actions: subscribe opens notifications from the fragment's
     * activity, and translate opens the language dialog.
     */
    class ActionCallback internal constructor(private val fragment: TextViewFeedFragment) : TranslationActions.Callback {
        override fun onSubscribe() {
            AppContainer.getInstance().notificationsRepository.openFromActivity(NavigationController.ActivityUtil.findActivity(fragment.context))
        }

        override fun onTranslate() {
            fragment.showTranslationDialog()
        }
    }

    /**
     * Moves the feed to a page picked in the page selector.
     */
    class PageSelectListener internal constructor(
        private val item: MyLibraryItem,
        private val fragment: TextViewFeedFragment
    ) : PageSelector.Listener {

        override fun onPageSelected(page: DocumentPage) {
            // The page is stored on the library item first, so updateEmptyState later scrolls to
            // the same page.
            item.setCurrentPage(page.pageNumber, false)
            val adapter = fragment.adapter
            var position = -1

            for (i in adapter.items.indices) {
                // Each adapter item is cast to FeedBlock, so a list holding any other item type
                // throws here.
                val feedItem = adapter.items[i] as FeedBlock
                val model = feedItem.model

                if (model is PageFlowData && model.pageNumber == page.pageNumber) {
                    // Stops at the first header for the page. If no header matches, position stays
                    // -1 and findArticleAt returns null, so the preview and toolbar are left
                    // unchanged.
                    position = i
                    break
                }
            }

            (fragment.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)

            fragment.findArticleAt(position)?.let {
                fragment.showPreviewAt(0, it)
                fragment.updateToolbarPosition(it)
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
