/*
 * Shows one article collection on a screen. onCreateView sets up a CollectionViewModel once,
 * observes its collection, collection-list and newspaper resources to switch the loading view,
 * list, menu and title, and wires the toolbar buttons. Article events from the bus and finished
 * purchases refresh single rows through refreshArticleItem. The nested CollectionAdapter gives
 * every item a span of 1 in single-column mode. ToolbarScrollListener slides the toolbar as the
 * list scrolls and blends its background colour. The view references are cleared in onDestroyView,
 * so all later uses go through safe calls.
 */
package com.evsanor.pressreader.android.oem.collection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import collection.CollectionAdapter as ArticleCollectionAdapter

import model.Article

import bus.EventBus as RxBus

import com.google.android.gms.internal.ads.q60
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory as NewspaperFilters
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.view.LoadingStatusView

import events.ArticleUpdatedEvent as ArticleEvent

import feature.FeatureToggle

import menu.ArticleAction
import feed.ArticlePurchaseHelper
import model.CollectionList
import pages.PageSet

import app.catalog2.ArticleFlowViewHolder as ArticleViewHolder

import oemdi.OemComponentHolder as ComponentHolder

import insets.InsetsHelper

import blocks.FeedBlock as FeedItem

import preview.ArticlePreviewLayoutManager

import listener.ArticleListener

import app.services.ServiceLocator

import app.navigation.NavigationController

import opener.NewspaperOpenRequest
import app.mylibrary.MyLibraryOpener as NewspaperOpener

import app.feed3.BaseFeed as ArticleFeed
import app.feed3.BaseFeed as PageOpener

import app.dialogs.Resource
import app.dialogs.data
import collection.CollectionLoadHandler
import collection.TitleUpdateHandler

import scroll.ScrollUtils

import app.reading.actions.ReadingSection

import viewmodel.CollectionViewModel

/**
 * Implements ArticleListener, so an adapter built with this fragment as its listener sends article
 * taps, purchases and newspaper clicks back here.
 */
open class OemCollectionFragment :
    BaseFragment(),
    ArticleListener {

    /**
     * Both values are read once, when the fragment instance is constructed, not on each view
     * creation.
     */
    val appSettings = ServiceLocator.getInstance().getAppConfiguration()
    val isFeatureEnabled = FeatureToggle.isEnabled()

    /**
     * Must hold a factory before onCreateView builds the view model. It is filled from the
     * component holder when one exists, otherwise a value set earlier is kept.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * These view references are valid only between onCreateView and onDestroyView.
     */
    var toolbar: Toolbar? = null
    var loadingStatusView: LoadingStatusView? = null
    var recyclerView: RecyclerView? = null

    /**
     * Null until assigned. refreshArticleItem and the first-page observer in onCreateView do
     * nothing while it is null.
     */
    var adapter: CollectionAdapter? = null

    /**
     * Passed as-is to openArticle and may be null.
     */
    var pageOpener: PageOpener? = null

    lateinit var viewModel: CollectionViewModel

    /** The subscriptions that end with the view (BaseFragment's). */
    val subscription: io.reactivex.disposables.CompositeDisposable
        get() = getSubscription()

    override fun onArticleBookmark(article: Article) {
    }

    override fun onArticleLongClick(article: Article) {
    }

    override fun onSectionClick(section: HomeFeedSection) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // When there is no component, the factory field keeps whatever value it already had.
        val component = ComponentHolder.instance?.component
        if (component != null) {
            viewModelProvider = component.collectionViewModelFactory.get()
        }

        val view = inflater.inflate(R.layout.fragment_collection, container, false)

        // Scoped to the fragment's own store, so the view model outlives view recreation. That is
        // why the setup below checks for an existing collection.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[CollectionViewModel::class.java]

        // With no parcelled collection, a new Collection with the "latest-news" slug is used.
        val collection = args.getParcelable<Collection>("COLLECTION")

            ?: Collection().apply {
                slug = "latest-news"
            }
        val collectionProfileId = args.getString("COLLECTION_PROFILE_ID")
        val collectionsCid = args.getString("CID")

        // The view model keeps its collection across view recreation, so it is set up only once
        if (viewModel.collection == null) {
            viewModel.collection = collection
            viewModel.collectionsCid = collectionsCid

            // Newspapers are requested only outside logo mode and only when a cid exists. Loading
            // is posted first so the newspapers observer shows the status view right away.
            if (!CollectionViewModel.isLogoMode() && collectionsCid != null) {
                val filter = NewspaperFilters.createDefault()
                filter.cid = viewModel.collectionsCid
                viewModel.newspapersResource.setValue(Resource.Loading())

                // The observer goes into the view model's disposables, so the request is tied to
                // the view model rather than to this view.
                val observer = io.reactivex.internal.observers.ConsumerSingleObserver<Any>(
                    { newspapers -> viewModel.onNewspapersLoaded(newspapers) },
                    { error -> viewModel.onNewspapersLoadFailed(error) }
                )
                viewModel.catalogRepository.loadNewspapers(filter).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer)
                viewModel.disposables.add(observer)
            }

            // A non-empty profile id wins and is posted as an immediate success without loading.
            // Otherwise a cid triggers loadCollections. With neither, nothing starts. Example:
            // profile "" and cid "x" gives loadCollections.
            if (!collectionProfileId.isNullOrEmpty()) {
                viewModel.collectionLoadResource.setValue(Resource.Success(collectionProfileId, false))
            } else if (collectionsCid != null) {
                viewModel.loadCollections()
            }
        }

        // These observers run before the views are looked up further down. They still find the
        // views because LiveData delivers only once the view lifecycle has started, which is after
        // onCreateView returns.
        viewModel.collectionLoadResource.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success<*>) {
                loadingStatusView?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
            }
        }
        viewModel.collectionResourceLiveData.observe(viewLifecycleOwner) { collectionsResource ->
            updateCollectionMenuVisibility(collectionsResource)
        }
        // Any state other than Loading hides the status view. This observer and the success
        // observer above both set its visibility, and the later update decides.
        viewModel.newspapersResource.observe(viewLifecycleOwner) { resource ->
            loadingStatusView?.visibility = if (resource is Resource.Loading<*>) View.VISIBLE else View.GONE
        }

        toolbar = view.findViewById(R.id.collection_toolbar)
        loadingStatusView = view.findViewById(R.id.collection_loading_status_view)
        recyclerView = view.findViewById(R.id.collection_recycler_view)
        // The profile's collection loaded: its articles are listed; the cid's newspaper titles an untitled collection.
        viewModel.collectionLoadResource.observe(viewLifecycleOwner, CollectionLoadHandler(this))
        // The list the handler made loads its collection's first page (the adapter waits to be told).
        viewModel.collectionLoadResource.observe(viewLifecycleOwner) { resource ->
            adapter?.takeIf { resource is Resource.Success<*> && !it.isLoading && it.items.isEmpty() }?.reload(false)
        }
        viewModel.newspapersResource.observe(viewLifecycleOwner, TitleUpdateHandler(this))

        toolbar?.run {
            val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
            val collection = viewModel.collection
            val collectionName = collection?.name
            // Keeps the part after the last slash: "news/world" gives "world", and a name without
            // a slash is kept whole. A null collection or name leaves the title null.
            val collectionTitle = if (collection != null && collectionName != null) collectionName.substringAfterLast('/', collectionName) else null
            toolbarTitle.text = collectionTitle

            // The text title and the logo are always shown in opposite states, chosen by logo
            // mode.
            findViewById<View>(R.id.toolbar_title).apply {
                visibility = if (CollectionViewModel.isLogoMode()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            findViewById<View>(R.id.collection_logo).apply {
                visibility = if (CollectionViewModel.isLogoMode()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            findViewById<View>(R.id.collection_back).setOnClickListener {
                activity?.onBackPressed()
            }
        }

        loadingStatusView?.apply {
            // The retry button reloads only the collections, not the newspapers.
            button?.setOnClickListener {
                viewModel.loadCollections()
            }
        }

        toolbar?.run {
            // Whether this icon is visible is decided by updateCollectionMenuVisibility.
            findViewById<ImageView>(R.id.collection_menu)?.run {
                setOnClickListener {
                    showCollectionsPicker(it)
                }
            }
        }

        InsetsHelper.applyInsets(view.findViewById<View>(R.id.root))

        // Events are moved to the main thread because refreshArticleItem touches the adapter and
        // the views.
        subscription.add(
            RxBus.instance.listen(ArticleEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { event ->
                    refreshArticleItem(event.article)
                }
        )

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The opener is released every time this view is destroyed.
        NewspaperOpener.release()

        // Clearing the fields keeps the fragment from holding the destroyed view hierarchy.
        toolbar = null
        loadingStatusView = null
        recyclerView = null
    }

    override fun onNavigateUp() {
        recyclerView?.run {
            // Far down the list a jump is used instead of a long smooth scroll
            if (computeVerticalScrollOffset() > height * 5) {
                scrollToPosition(DEFAULT_POSITION)
            } else {
                smoothScrollToPosition(DEFAULT_POSITION)
            }
        }
    }

    override fun onModeChanged(enabled: Boolean) {
    }

    override fun onShowCatalog() {
        // When the activity is not a main activity, a null router is passed on.
        pageController.showCatalog(activityAsMain?.getMainRouter(), null)
    }

    override fun onArticleDetails(article: Article) {
        pageController.openArticleDetails(activityAsMain?.getMainRouter(), article)
    }

    override fun onArticlePurchase(view: View?, article: Article) {

        val service = ServiceLocator.getInstance().getServiceManager().getCurrentService()

        // Purchase is tried only when a current service exists and allows it. Otherwise payment
        // options are shown directly.
        if (service != null && ArticlePurchaseHelper.canPurchase(service)) {

            // The callback refreshes the row. In the observer, the first handler runs on error and
            // shows payment options, and the second runs on completion and opens the article.
            ArticlePurchaseHelper.purchase(service, article) { refreshArticleItem(article) }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    io.reactivex.internal.observers.CallbackCompletableObserver(
                        {
                            pageController.showPaymentOptions(activityAsMain?.getMainRouter(), false, false, null)
                        },
                        {
                            onArticleClick(article)
                        }
                    )
                )

        } else {
            pageController.showPaymentOptions(activityAsMain?.getMainRouter(), false, false, null)
        }
    }

    override fun onArticleShare(article: Article, text: String?) {
    }

    override fun onArticleClick(article: Article) {
        pageController.openArticle(activityAsMain?.getMainRouter(), null, article, pageOpener)
    }

    override fun onLoadMore() {
    }

    override fun onArticleAction(article: Article, action: ArticleAction?) {
    }

    override fun onNewspaperClick(newspaperInfo: NewspaperInfo) {
        // Asks for the page to be opened and forces a cloud load. No extra callback is given.
        NewspaperOpener.open(activityAsBase, NewspaperOpenRequest.Builder(newspaperInfo).apply {
            openPage = true
            isForceCloudLoad = true
        }, null)
    }

    override fun onPageSetClick(pageSet: PageSet, anchor: View) {
    }

    override fun onRefresh() {
    }

    override fun onResume() {
        super.onResume()

        // Registers this fragment as the HOME screen on every resume.
        ServiceLocator.getInstance().getNavigationController().setCurrentScreen(this, NavigationController.Screen.HOME)
    }

    open fun updateCollectionMenuVisibility(collectionsResource: Resource<CollectionList>) {
        val collectionMenu = toolbar?.findViewById<ImageView>(R.id.collection_menu)
        collectionMenu?.run {
            // The menu shows only for a successful, non-empty collection list. Loading, failure or
            // an empty list hide it.
            visibility = if (collectionsResource is Resource.Success && collectionsResource.data.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    open fun showCollectionsPicker(collectionMenu: View) {
        // Arguments are filled only when collection data is present. Otherwise the picker gets an
        // empty bundle.
        val args = Bundle().apply {
            viewModel.collectionResourceLiveData.value?.data?.let {
                putString("COLLECTIONS_CID", viewModel.collectionsCid)
                putParcelableArrayList("COLLECTIONS", it)
                putString("COLLECTIONS_PROFILE_ID", it.profileId)
            }
        }
        // The result listener is registered before the picker opens so that its reply is caught. A
        // collection opens only when both the collection and the profile id come back, while the
        // cid may be null.
        dialogRouter?.setFragmentResultListener("collections") { _, result ->
            val cid = result.getString("COLLECTIONS_CID")

            val collection = result.getParcelable<Collection>("SELECTED_COLLECTION")
            val profileId = result.getString("SELECTED_COLLECTION_PROFILE_ID")
            if (collection != null && profileId != null) {
                pageController.openCollection(dialogRouter, cid, collection, profileId)
            }
        }
        pageController.openCollectionsPicker(dialogRouter, args)
    }

    /**
     * A found row whose visible holder is an article holder is rebound directly. Any other found
     * row gets a change notification, and an article not in the list changes nothing. A null
     * article refreshes every row: with 10 items it notifies the range 0 to 10.
     */
    fun refreshArticleItem(article: Article?) {
        adapter?.run {
            val items = items
            if (article != null) {
                val position = indexOf(article)

                if (position in 0 until items.size) {
                    val holder = recyclerView?.findViewHolderForAdapterPosition(position)

                    if (holder is ArticleViewHolder) {
                        bindArticle(position, holder)
                    } else {
                        notifyItemChanged(position)
                    }
                }
            } else if (items.size > 0) {
                notifyItemRangeChanged(0, items.size)
            }
        }
    }

    /**
     * The feed must not be null, because the constructor unwraps it with !! and throws otherwise.
     */
    class CollectionAdapter(
        val singleColumn: Boolean,
        listener: OemCollectionFragment,
        feed: ArticleFeed?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
    ) : ArticleCollectionAdapter(
        feed!!,
        androidx.activity.v_2.a(singleColumn),
        listener,
        null,
        articlePreviewLayoutManager,
        ReadingSection.TopNews,
        false,
        null,
        null,
        null
    ) {

        init {
            // Set before rebuildItems so the first item build already uses it.
            MAX_LANDSCAPE_ARTICLE_COLUMN_COUNT = -1
            rebuildItems()
        }

        override fun setSpans(result: MutableList<FeedItem>): MutableList<FeedItem> {
            // In single-column mode every item gets span 1 and the same list is returned changed
            // in place. Otherwise the base layout applies.
            if (singleColumn) {
                result.forEach {
                    it.setSpan(1)
                }

                return result
            }

            return super.setSpans(result)
        }
    }

    class ToolbarScrollListener(
        val toolbar: Toolbar,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val toolbarHeight = toolbar.height.toFloat()

            // Scrolling down raises the toolbar by dy without a limit. Scrolling up first clamps
            // it to its height, then lowers it by dy, capped at 0. Example: height 100,
            // translation -250, dy -30 gives -100 and then -70.
            if (dy > 0) {
                toolbar.translationY -= dy
            } else {
                if (Math.abs(toolbar.translationY) > toolbarHeight) {
                    toolbar.translationY = -toolbarHeight
                }

                if (toolbar.translationY < 0) {
                    toolbar.translationY = Math.min(toolbar.translationY - dy, 0f)
                }
            }

            val animator = recyclerView.itemAnimator
            // Progress is measured only while no item animation runs. Otherwise it is 0, which
            // gives colorFrom. A progress of 1 gives colorTo.
            val progress = if (animator == null || !animator.isRunning()) {
                ScrollUtils.getRemainingItemCount(toolbar.height, recyclerView)
            } else 0f

            val context = recyclerView.context
            val colorFrom = q60.b(context, R.color.colorSecondary)
            val colorTo = q60.b(context, R.color.colorSecondaryVariant)
            val color = com.google.android.material.animation.ArgbEvaluatorCompat.getInstance().evaluate(progress, colorFrom, colorTo)
            toolbar.setBackgroundColor(color.toInt())
        }
    }

    companion object {
        /**
         * The top row, which onNavigateUp scrolls back to.
         */
        const val DEFAULT_POSITION = 0
    }
}
