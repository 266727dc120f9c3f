/*
 * Hosts a stack of reading screens (flow feeds, article views, bookmarks, search results, data
 * providers) and routes navigation among them through a FlowRouterViewModel scoped to this
 * fragment. On attach it takes the view-model factory from the flow component and then stores an
 * ArticlePopupPresenter, with a Host, and an ArticleListener in that view model. Those callbacks
 * end in push or replaceTop on this router's stack, in the page controller, or in the view model's
 * flowListener. openMode and openArticleView choose the service and feed that opened screens use.
 * Child-fragment lifecycle callbacks tell the flow listener when the stack empties or its first
 * view appears.
 */
package com.evsanor.pressreader.android.flow.base

import analytics.DialogTracking
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di2.AppContainer
import model.Article
import model.Issue
import translation.Translations.Translation as Choice
import collections.CollectionInfo
import com.google.android.gms.internal.ads.kr_2
import com.google.android.gms.internal.ads.pa_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.BookmarksFragment
import com.evsanor.pressreader.android.flow.SearchResultsFragment
import com.evsanor.pressreader.android.flow.TextViewFeedFragment
import com.evsanor.pressreader.android.flow.articles.ArticleFragment
import com.evsanor.pressreader.android.flow.dataprovider.DataProviderFragment
import com.evsanor.pressreader.android.flow.homefeed.HomeFeedEvent
import com.evsanor.pressreader.android.flow.homefeed.HomeFeedFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import commentsdata.CommentsRepository
import commentsview.CommentsLoadedConsumer
import app.subscription.FlowComponent
import app.subscription.FlowComponentFactory
import dialogs.DialogChoices
import display.DisplayUtils
import io.reactivex.disposables.CompositeDisposable
import app.feed3.HomeFeedProvider as HomeFeedAdapter
import app.feed3.HomeFeedProvider
import feedsupport.FeedDefaults
import app.newspaper.listeners.HostActivity
import app.mylibrary.IssueLoader
import app.mylibrary.MyLibraryOpener
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.library.MyLibraryItem
import callbacks.ArticleListener
import model.Comment
import content.PageSetArgs
import app.navigation.NavigationController as PageController
import app.dialogs.NetworkUtils
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.reading.actions.CommentsCallbacks
import app.reading.actions.MultiConsumer
import app.reading.actions.ReadingSection
import app.reading.actions.TranslationSource
import flow.DialogCallback
import router.DownloadCallback
import router.FlowRouterViewModel
import router.FlowTransitions
import flow.LanguageSelectListener
import flow.LayoutChangeListener
import io.reactivex.android.schedulers.AndroidSchedulers
import smartflow.SmartFlowParams
import translation.TranslationDialog

open class FlowRouterFragment : RouterFragment() {

    /**
     * Service that screens opened from here are built with; openMode resolves it, and onSearch
     * passes it as-is, so it may still be null there.
     */
    var service: Service? = null
    /**
     * Library item of the issue being read; null means openMode takes its service from kr_2.a()
     * instead of looking one up by name.
     */
    var serviceInfo: MyLibraryItem? = null

    /**
     * Assigned in onAttach before anything reads viewModel; the viewModels delegate below calls
     * this factory lazily on first access, so reading viewModel earlier throws for an
     * uninitialized lateinit.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    val viewModel: FlowRouterViewModel by viewModels { viewModelProvider }

    /**
     * Disposed in onDestroy; RxJava disposes anything added to a CompositeDisposable after that at
     * once.
     */
    val disposables = CompositeDisposable()

    /**
     * Read by handleBackPress: with this set, back is handled even when the stack holds one screen
     * or none.
     */
    override val backOnEmpty = true

    /** The state the flow screens of this router share (listeners, sources, the PDF controller). */
    fun getFlowState(): FlowRouterViewModel.FlowState = viewModel.flowState

    /** The router the flow's screens are opened in: this one. */
    fun getRouterFragment(): RouterFragment = this

    /**
     * Hides the soft keyboard for whatever view has focus, hands the article (or the view model's
     * currentArticle when null) to the flow listener, then closes this router.
     */
    fun showArticle(a: Article?, bringToFront: Boolean, animate: Boolean) {
        val focusedView = requireActivity().currentFocus
        if (focusedView != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
        viewModel.flowListener?.onArticleSelected(a ?: viewModel.currentArticle, bringToFront, animate)
        close()
    }

    /**
     * Reads the mode from the top screen by its type: pageType for a FlowFragment, mode for an
     * ArticleFragment, contentType for a TextViewFeedFragment, and null for any other screen or an
     * empty stack.
     */
    fun getCurrentMode(): ReadingSection? {
        var mode: ReadingSection? = null
        val fragment: Fragment? = topBaseFragment
        if (fragment is FlowFragment) {
            mode = (fragment as FlowFragment).pageType
        }
        else if (fragment is ArticleFragment) {
            mode = (fragment as ArticleFragment).mode
        }
        else if (fragment is TextViewFeedFragment) {
            mode = (fragment as TextViewFeedFragment).contentType
        }
        return mode
    }

    /** The reading mode of the top screen, as getCurrentMode() gives it. */
    val currentMode: ReadingSection?
        @JvmName("currentModeValue") get() = getCurrentMode()

    /**
     * Searches the whole stack from the end, so it returns the last FlowFragment even when a
     * different kind of screen sits above it.
     */
    fun getTopFlowFragment(): FlowFragment? {
        return fragments.findLast { it is FlowFragment } as FlowFragment?
    }

    /**
     * The service is resolved from the serviceInfo held before this call; the SmartFlow branch
     * updates serviceInfo only afterwards, so its new item takes effect on the next call.
     */
    fun openMode(mode: ReadingSection, params: SmartFlowParams) {
        service = when (serviceInfo) {
            null -> kr_2.a()
            else -> AppContainer.getInstance().getServiceManager()
                .getService(serviceInfo?.getServiceName())
        }
        viewModel.popupPresenter?.service = service
        when (mode) {
            ReadingSection.SmartFlow -> {
                serviceInfo = params.libraryItem
                viewModel.popupPresenter?.libraryItem = serviceInfo
            }
            // A home feed already on top is sent an Empty event rather than stacked again;
            // otherwise any dialog router is closed first and a new HomeFeedFragment is pushed.
            ReadingSection.TopNews -> {
                val fragment = topBaseFragment
                if (fragment is HomeFeedFragment) {
                    fragment.viewModel.onEvent(HomeFeedEvent.Empty)
                } else {
                    getDialogRouter()?.close()
                    push(HomeFeedFragment())
                }
            }
            // Opens the synthetic "All" collection (id "all", type 1) for the profile of
            // kr_2.a()'s user, with no back navigation and an empty collection list.
            ReadingSection.Bookmarks -> {
                val activeService = kr_2.a()
                val userInfo = if (activeService != null && activeService.userInfo != null) activeService.userInfo else null
                val user = userInfo?.profileName
                val collection = Collection()
                collection.id = "all"
                collection.name = "All"
                collection.type = 1

                val fragment = topBaseFragment
                // Bookmarks need a service even when the lookup above gave none, so kr_2.a() is
                // used and the popup presenter is updated to match.
                if (service == null) {
                    service = kr_2.a()
                    viewModel.popupPresenter?.service = service
                }

                val instance = BookmarksFragment()
                instance.arguments = bundleOf(
                    "hasBackNavigation" to false,
                    "profile" to user,
                    "selected_collection" to collection,
                    "collections" to emptyList<Collection>()
                )
                // Replacing rather than pushing keeps repeated bookmark taps from stacking several
                // bookmark screens.
                if (fragment is BookmarksFragment) {
                    replaceTop(instance)
                } else {
                    push(instance)
                }

                AppContainer.getInstance().tracker
                    .trackCollectionOpened(requireActivity(), collection)
            }
            else -> { }
        }
    }

    /**
     * Shows the download choice dialog for the two given translation choices; the DialogCallback
     * carries onCancel and this router.
     */
    fun showDownloadedArticle(
        igc: Choice?,
        mysubs: Choice?,
        onCancel: DownloadCallback?
    ) {
        DialogChoices().show(
            requireContext(), DialogChoices.Choices(igc, mysubs),
            DialogTracking.Reason.DOWNLOADED_ARTICLE,
            DialogCallback(onCancel, this)
        )
    }

    /** Opens a reading mode for the issue the arguments name (the reader's smart flow). */
    fun openFlow(section: ReadingSection, args: smart.FlowArgs) {
        openMode(section, SmartFlowParams(args.item))
    }

    /** Opens the article in the given mode, from router (this router's host when null). */
    fun openArticle(router: RouterFragment?, article: Article, translation: Choice?, mode: ReadingSection?, isInitMode: Boolean) {
        openArticleView(router, article, translation, mode, isInitMode)
    }

    /**
     * All flow pushes share FlowTransitions.DEFAULT, so opened screens animate the same way.
     */
    fun pushFlowFragment(page: FlowFragment) {
        push(page, transition = FlowTransitions.DEFAULT)
    }

    /**
     * The feed comes from the top flow screen's adapter, else the view model's adapter, else a new
     * default feed, and is handed to the page controller with the article so the reader can page
     * through it.
     */
    fun openArticleView(
        anchor: RouterFragment?,
        article: Article,
        param: Choice?,
        secType: ReadingSection?,
        isInitSecType: Boolean
    ) {
        val feedFragment = getTopFlowFragment()
        val feed = feedFragment?.adapter?.feed
            ?: viewModel.adapter?.feed
            ?: FeedDefaults.create()

        // add the article to the feed if it's not in its articles yet,
        // right after the last article of the same or the previous page
        val articles = feed.getArticles()
        // Example: articles on pages [1, 1, 2, 3, 3] and a new page-3 article: the last match for
        // page 3 or 2 is index 4, so it is inserted at index 5. With no match indexOfLast gives -1
        // and it goes first. Home feeds are never changed.
        if (!articles.contains(article) && feed !is HomeFeedAdapter) {
            val pageNumber = article.page.number
            val targetIndex = articles.indexOfLast {
                val number = it.page.number
                number == pageNumber || number == pageNumber - 1
            }
            feed.getArticles().add(targetIndex + 1, article)
        }
        // A null anchor falls back to the activity's main router; the fourth argument is true only
        // for TextView mode.
        AppContainer.getInstance().getPageController().openArticle(
            anchor ?: activityAsMain?.getMainRouter(),
            param,
            secType,
            secType == ReadingSection.TextView,
            isInitSecType,
            article,
            viewModel.flowState,
            feed
        )
    }

    /**
     * Builds a popup from the presenter and fills it with a comments thread; nothing happens when
     * no presenter was installed by onAttach.
     */
    fun showComments(article: Article, comment: Comment) {
        viewModel.popupPresenter?.let { presenter ->
            val popup = presenter.createPopup(article, null)
            val popupContext = popup.context
            val commentView = CommentsThreadView(
                ContextThemeWrapper(popupContext, R.style.Theme_Pressreader_Light_DarkActionBar), null
            )
            popup.setContentView(commentView)
            commentView.setListener(CommentsCallbacks(popup))

            // show popup
            if (DisplayUtils.isTablet()) {
                val displaySize = DisplayUtils.getDisplaySize(popupContext)
                val size = Math.min(displaySize.x, displaySize.y)
                popup.width = Math.min(DisplayUtils.dpToPx(700), size)
                popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                popup.width = ViewGroup.LayoutParams.MATCH_PARENT
                popup.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            popup.showAtLocation(
                PageController.ActivityLookup.find(popupContext).findViewById<View>(android.R.id.content),
                Gravity.CENTER, 0, 0
            )

            // init view
            commentView.service = popup.service
            commentView.article = article
            commentView.prepare()
            // Results arrive on the main thread; on success the consumer fills the thread around
            // the given comment, and errors go to MultiConsumer.
            val comments = CommentsRepository.getComments(commentView.service, article)
                .observeOn(AndroidSchedulers.mainThread())
            val observer = ConsumerSingleObserver(
                CommentsLoadedConsumer(commentView, comment),
                MultiConsumer(1, commentView)
            )
            comments.subscribe(observer)
            // The observer is kept in the view's own disposables, so the load is tied to that view
            // rather than to this router.
            commentView.disposables.add(observer)
        }
    }

    /**
     * Offers a "show original" choice only when the top screen can translate and an article is
     * given; reset is a Ref so LanguageSelectListener reads the same choice the dialog was built
     * with.
     */
    fun showTranslationDialog(a: Article?) {
        val fragment = topBaseFragment
        val reset = Ref.ObjectRef<Choice?>()
        if (fragment is TranslationSource && a != null) {
            // the article's language, else its issue's; "" when the layout names none
            val contentLangIso = a.target.languageCode ?: ""
            val curLangIso: String? = fragment.translatedLanguageIso
            // A reset is offered when the screen shows a language other than the content's, or in
            // TextView mode. Example: content "de" and screen "en" give a label like "German (…)",
            // the display name in the default locale plus the show_original string.
            if ((curLangIso != null && curLangIso != contentLangIso) || getCurrentMode() == ReadingSection.TextView) {
                val label: String = Locale(contentLangIso).displayName +
                    String.format(" (%s)", getString(R.string.show_original))
                reset.element = Choice(contentLangIso, label, emptyArray())
            }
        }

        TranslationDialog(context, reset.element).apply {
            themeResId = R.style.Theme_Pressreader_Info_Dialog_Alert
            source = a
            currentMode = this@FlowRouterFragment.getCurrentMode()
            away = serviceInfo
            listener = LanguageSelectListener(
                this@FlowRouterFragment, a, reset
            )
        }.show()
    }

    /**
     * Every result goes to the presenter's popup first; a result with request code 30001 that
     * carries a data URI is also given to the add-comment view of the top screen, if it has one.
     */
    final override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        viewModel.popupPresenter?.popup?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 30001
            && data != null && data.data != null
        ) {
            val view = topBaseFragment?.view
                ?.findViewById<View>(R.id.add_comment_view)
            if (view is AddCommentView) {
                view.attachImage(data.data)
            }
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = FlowComponent.Holder.component
        viewModelProvider = (component as FlowComponentFactory.FlowComponentImpl).viewModelFactoryProvider.get()

        // Reports to the flow listener when a child's view is destroyed and the stack is empty, or
        // when a child's view is created and the stack holds exactly one screen.
        addLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                if (fragments.isEmpty()) {
                    viewModel.flowListener?.onStackChanged()
                }
            }

            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (stackSize == 1) {
                    viewModel.flowListener?.onStackChanged()
                }
            }
        })
        // The presenter is created here, so popup-based methods such as showComments only act
        // after attach.
        viewModel.popupPresenter = ArticlePopupPresenter(context)
        viewModel.popupPresenter?.host = object : ArticlePopupPresenter.Host {

            override fun getFlowMode(): ReadingSection? {
                return this@FlowRouterFragment.getTopFlowFragment()?.pageType
            }

            override fun getFeed(): Any? {
                return this@FlowRouterFragment.getTopFlowFragment()?.adapter?.feed
            }

            // articleId is not used to narrow the refresh: every flow screen redraws its list and
            // every article screen re-renders its details with the state it already holds.
            override fun onArticleChanged(articleId: String) {
                for (fragment in fragments) {
                    when (fragment) {
                        is FlowFragment -> fragment.recyclerView?.adapter?.notifyDataSetChanged()
                        is ArticleFragment -> fragment.detailsView?.let {
                            it.refresh(
                                it.article,
                                it.viewMode,
                                it.articleService,
                                it.libraryItem,
                                it.translationLanguage,
                                it.fullScreen
                            )
                        }
                    }
                }
            }

            // Restricted mode goes to the main screen. Outside smart flow and with a known mode,
            // the issue is opened in the library. cid takes the issue id's first four characters,
            // the date is derived from the whole id, and the open also sets archive loading and
            // intentIgnore. Otherwise the article is shown.
            override fun onOpenIssue(article: Article) {
                if (viewModel.config.reading.restrictedMode) {
                    getPageController().showMainScreen(this@FlowRouterFragment.context)
                }
                // get name of the newspaper which this article belongs to
                else if (getCurrentMode() != ReadingSection.SmartFlow && getCurrentMode() != null) {
                    val issue = article.issue
                    val issueId = issue?.getIssueId()
                    val np = NewspaperInfo()
                    np.cid =
                        if (!TextUtils.isEmpty(issueId)) issueId!!.substring(
                            0,
                            4
                        ) else null
                    np.date = Issue.dateFromId(issueId)
                    np.sourceName = article.getSourceName()

                    val hostActivity = PageController.ActivityLookup.find(this@FlowRouterFragment.context) as HostActivity
                    MyLibraryOpener.open(hostActivity, IssueLoader.OpenOptions(np).apply {
                        openInLibraryDefault = true
                        openInStore = true
                        loadFromArchive = true
                        intentIgnore = true
                    }, null)
                } else {
                    showArticle(article, false, true)
                }
            }

            override fun onSearch(searchParams: pa_2) {
                pushFlowFragment(SearchResultsFragment(service, searchParams))
            }

            override fun onTranslate(anchor: View, article: Article) {
                showTranslationDialog(article)
            }

            // In smart flow, after notifying the listener, showArticle(null, …) hands on the
            // current article again and closes this router.
            override fun onArticleShown(a: Article?) {
                viewModel.flowListener?.onArticleSelected(a, false, true)
                if (getFlowMode() == ReadingSection.SmartFlow) {
                    showArticle(null, false, false)
                }
            }

        }
        viewModel.articleListener = object : ArticleListener {

            override fun onSectionReset(resetSectionType: Boolean) {
                viewModel.flowListener
            }

            // Article details open in the dialog router through the page controller.
            override fun onOpenArticleDetails(article: Article) {
                val pageController = getPageController()
                val dialogRouter = getDialogRouter()
                pageController.openArticleDetails(dialogRouter, article)
            }

            override fun onShowMainScreen() {
                getPageController().showMainScreen(context)
            }

            override fun onArticleAction(article: Article, action: String?) {
                // a reader's tap (the bookmark tool): a save waiting for an account asks to sign in
                viewModel.popupPresenter?.handleAction(article, action, true)
            }

            override fun onArticleClicked(article: Article) {
                openArticleView(null, article, null,
                    getCurrentMode(), false)
            }

            // Section types 0 and 4 open a section by name and 6 opens recommendations; other
            // types are ignored.
            override fun onHomeFeedSectionClicked(homeFeedSection: HomeFeedSection) {
                when (homeFeedSection.type) {
                    0 -> getPageController().openSection(
                        this@FlowRouterFragment,
                        homeFeedSection, "topnews"
                    )
                    4 -> getPageController().openSection(
                        this@FlowRouterFragment,
                        homeFeedSection, "readerschoice"
                    )
                    6 -> getPageController().openRecommended(
                        this@FlowRouterFragment,
                        homeFeedSection
                    )
                    // Example: a section id "col_42" splits into ["col", "42"] and gives
                    // collection 42, read through a HomeFeedProvider on this router's service.
                    7 -> {
                        // the collection id follows the "_" in the section id
                        val parts = homeFeedSection.id.split("_").toTypedArray()
                        val provider = HomeFeedProvider(
                            service,
                            CollectionInfo(parts[1].toLong(), homeFeedSection.title)
                        )
                        val bookmarks = BookmarksFragment()
                        bookmarks.arguments = bundleOf(
                            "hasBackNavigation" to true,
                            "profile" to null,
                            "selected_collection" to null,
                            "collections" to null
                        )
                        // The adapter and title are set after the push, on the new instance, and
                        // the list is then given that adapter directly.
                        pushFlowFragment(bookmarks)
                        bookmarks.adapter = bookmarks.createAdapter(provider)
                        if (bookmarks.hasCustomToolbar) {
                            bookmarks.mToolbarTitle.text = provider.collectionInfo.title.toString()
                            bookmarks.refreshToolbar()
                        } else {
                            bookmarks.showTitle(provider.collectionInfo.title.toString())
                        }
                        bookmarks.recyclerView?.adapter = bookmarks.getAdapter()
                    }
                    else -> { }
                }
            }

            override fun onOpenDataProvider(article: Article) {
                if (article != null) {
                    val fragment = DataProviderFragment()
                    fragment.article = article
                    pushFlowFragment(fragment)
                }
            }

            override fun onFlowReset() {
                viewModel.flowListener
            }

            // The connection error toast is always shown; the listener hears of the failure only
            // when the device is connected and a comment exists.
            override fun onCommentFailed(article: Article, comment: Comment?) {
                val connected = NetworkUtils.isConnected()
                Toast.makeText(
                    this@FlowRouterFragment.context, AppContainer.getInstance().context.getString(
                        R.string.error_problem_internet_connection
                    ), Toast.LENGTH_LONG
                ).show()
                if (connected && comment != null) {
                    viewModel.flowListener?.onCommentError(article, comment)
                }
            }

            override fun onBack() {
                handleBackPress(this@FlowRouterFragment)
            }

            // Unlike onOpenIssue, this leaves archive loading and intentIgnore unset.
            override fun onOpenNewspaper(newspaperInfo: NewspaperInfo) {
                val hostActivity = PageController.ActivityLookup.find(context) as HostActivity
                MyLibraryOpener.open(hostActivity, IssueLoader.OpenOptions(newspaperInfo).apply {
                    openInLibraryDefault = true
                    openInStore = true
                }, null)
            }

            override fun onPageSetClicked(pageSet: PageSetArgs, anchor: View) {
                viewModel.popupPresenter?.showPageSet(pageSet, anchor)
            }

            override fun onArticleOptions(article: Article) {
                viewModel.popupPresenter?.showOptions(article)
            }

            override fun onArticleMenu(view: View?, article: Article) {
                viewModel.popupPresenter?.showPopup(0, 0, view, article, true)
            }

        }
    }

    /**
     * Releases the library opener and ends every subscription this router added.
     */
    final override fun onDestroy() {
        super.onDestroy()
        MyLibraryOpener.release()
        disposables.dispose()
    }

    /**
     * The layout listener is added on each view creation; the mode and section openings below run
     * only on a first creation, since a restored stack already holds their screens.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addOnLayoutChangeListener(LayoutChangeListener(this))
        // a router made for one mode (the bookmarks screen) opens it
        val mode = arguments?.getSerializable(KEY_MODE) as? ReadingSection
        if (mode != null && savedInstanceState == null) openMode(mode, SmartFlowParams(null))
        // a router made for one section's feed (NavigationController.openSection) opens it
        val section = arguments?.getBundle(KEY_SECTION)
        if (section != null && savedInstanceState == null) getPageController().openScreen(this, PageController.SCREEN_SECTION, section)
    }

    companion object {

        const val NO_OP: Int = 0

        /** The reading mode a router made for one screen opens (FragmentFactory's bookmarks). */
        const val KEY_MODE = "FlowRouterFragment.mode"

        /** The arguments of the section a router made for one section's feed opens. */
        const val KEY_SECTION = "FlowRouterFragment.section"

        /**
         * Calls handleBack when more than one screen is stacked, or at one screen or none when
         * backOnEmpty is set; with backOnEmpty false nothing happens there.
         */
        @JvmStatic
        fun handleBackPress(fragment: FlowRouterFragment) {
            if (fragment.stackSize > 1) {
                fragment.handleBack()
            } else if (fragment.backOnEmpty) {
                fragment.handleBack()
            }
        }
    }
}
