/*
 * Shows articles in a swipeable pager and wires the toolbars, the previous and next buttons, the
 * page-preview strip and the ads around it. onAttach injects the services and, when an article was
 * handed in, seeds the shared ArticleFlowController with it. bindViews then builds the navigation
 * controller, the bottom banner, the first-article interstitial and the pager, and goes back at
 * once if the controller has no article. The pager's page-change callback writes the selected
 * article and its index back to the controller, and onPageChanged redraws the preview, buttons and
 * tools block from it. Two flows, collected while the view is started, refill the pager with
 * loaded articles or, when the advertisements flow emits false, lock it to the current article.
 */
package com.evsanor.pressreader.android.flow.articles

import ads.AdPlacement
import ads.AdPosition
import ads.AdUnit
import app.login.LoginTracker as AdsRepositoryType
import advertising.AdHelperConstants
import app.advertising.AdvertisementFramework
import app.presenter.contracts.AnalyticsService
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import articleui.AdBackgroundRunnable
import articleui.AdCloseClickListener
import articleui.ArticleNavigationController
import app.articles.ui.ArticleTouchListener
import app.articles.ui.ArticleUpdateRunnable
import articleui.BottomBannerCallback
import articleui.ContentLayoutCallback
import articleui.ContentViewCallback
import articleui.DelayedReadAction
import articleui.DetailsViewProvider
import articleui.LoaderUpdateListener
import app.articles.ui.MultiActionClickListener
import app.articles.ui.PageStepOrClearClickListener
import app.articles.ui.PageStepOrSelectClickListener
import com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding
import com.evsanor.pressreader.android.fragment.BaseBindingFragment
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import display.DisplayUtils
import app.feed3.BaseFeed as ArticleLoader
import feed.ArticleLoaderHolder
import app.feed3.ArticleLoader as CollectionArticleLoader
import feed.EmptyArticleLoader
import app.feed3.PagedFeedBase as LiveArticleLoader
import feed.StaticArticleLoader
import injection.ArticlesComponent
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.mylibrary.MyLibraryOpener
import tracking.TranslationScreen as TranslationKind
import app.dialogs.NetworkUtils
import model.Article
import events.PreviewEventHandler as PdfDocumentController
import app.reading.actions.ReadingSection
import app.reading.actions.TranslationSource
import services.ServiceLocatorInstance
import sh.share
import translation.Translations.Translation as TranslationValue
import viewhelpers.ContentViews
import app.ui.util.ViewUtils

/**
 * Article screen. Most state lives in flowController and is shared with the pages, so each page
 * reads the current article from there rather than from this fragment.
 */
class ArticleFragment : BaseBindingFragment<FragmentArticleviewBinding>(), TranslationSource {

    /* Services */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Builds the bottom banner view and runs the interstitial show sequence in showBanner.
     */
    @Inject
    lateinit var advertisementFramework: AdvertisementFramework
    /**
     * Supplies the bottom banner ad unit for the article placement.
     */
    @Inject
    lateinit var adsRepository: AdsRepositoryType
    @Inject
    lateinit var analyticsTracker: AnalyticsService

    /**
     * The included content layout. It goes through binding, so use it only while the fragment's
     * view exists.
     */
    val articleContent
        get() = binding.articleContent

    /* Arguments */
    val mode: ReadingSection
        get() = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later the typed overload is used; a missing key or missing
                // arguments fall through to TopNews.
                bundle.getSerializable(KeyMode, ReadingSection::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(KeyMode) as? ReadingSection
            }
        } ?: ReadingSection.TopNews

    /**
     * The translation passed in the arguments, or null when none was given; onBindViewHolder then
     * asks the translation provider per article.
     */
    val translation: TranslationValue?
        get() = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(KeyTranslation, TranslationValue::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(KeyTranslation) as? TranslationValue
            }
        }

    /** The pager's model: the articles, the one shown and the services the pages use. */
    fun getViewModel(): ArticleFlowController = flowController

    /** The translation the screen was opened with, or null. */
    @JvmName("translationOrNull")
    fun getTranslation(): TranslationValue? = translation

    /**
     * Exposes mode to Java callers under the name readingMode.
     */
    @JvmName("readingMode")
    fun getMode(): ReadingSection = mode

    /** The article pager as the reader reads it back: its adapter (null before the view) and the article shown. */
    inner class PagerState {
        /**
         * Null before the view exists or after it is gone, so callers can query the state without
         * touching a destroyed binding.
         */
        val adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>?
            get() = if (view != null) articleContent.viewPager.adapter else null

        /**
         * Prefers the article handed to this fragment and otherwise reads the controller's, but
         * only once the controller's article is set, to avoid reading an unset value.
         */
        fun getCurrentArticle(): Article? =
            article ?: if (flowController.isArticleInitialized) flowController.article else null
    }

    /**
     * Each call returns a new view of live state; nothing is cached.
     */
    fun getPagerState(): PagerState = PagerState()

    /** The translation the article is shown in, which a reopened article keeps. */
    fun getArticleState(): TranslationValue? = translation

    /* Callbacks */
    override val translatedLanguageIso get() = detailsView?.translatedLanguageIso ?: ""

    /**
     * Ignored when no details view is attached.
     */
    override fun onLanguageSelected(selected: TranslationValue) {
        detailsView?.onLanguageSelected(selected)
    }

    /* Internal state */
    var article: Article? = null
    /**
     * Handed over to flowController in onAttach only when article is set; an unset value becomes
     * EmptyArticleLoader there.
     */
    var articleSource: ArticleLoader? = null
    /**
     * Copied into flowController in onAttach together with article.
     */
    var pdfController: PdfDocumentController? = null
    /**
     * When true, updateArticles fills the pager with the current article alone instead of the
     * loaded list.
     */
    var showCurrentOnly = false
    /**
     * Set to true in saveArticleParameters once the pager is set up, and passed to the tools block
     * on every page change.
     */
    var isInitialized = false
    /**
     * Taken from the article's issue; it swaps which end of the list enables the next and previous
     * buttons.
     */
    var isReversed = false
    /**
     * Chooses the label handed to ArticleUpdateRunnable: "navigate" while true, "swipe" otherwise.
     */
    var navigating = true
    /**
     * The collection name used as a hashtag, or null. It is read when each page view is created,
     * so it must be set before the adapter builds pages.
     */
    var explicitHashtag: String? = null
    var currentArticleId: String? = null
    /**
     * Read for the translated language, language selection and the ad background snapshot; each
     * use tolerates null.
     */
    var detailsView: ArticleDetailsView? = null

    // Controllers
    val flowController by viewModels<ArticleFlowController> {
        // The injected factory is used lazily, so flowController must not be touched before
        // onAttach has injected.
        viewModelProvider
    }
    var navigationController: ArticleNavigationController? = null

    /**
     * Passed to the base class, which inflates the binding from it.
     */
    override val bindingInflater: (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) -> FragmentArticleviewBinding
        get() = FragmentArticleviewBinding::inflate

    override fun FragmentArticleviewBinding.bindViews() {
        // Without an article there is nothing to show, so the screen goes back and none of the
        // views below are set up.
        if (!flowController.isArticleInitialized) {
            routerFragment?.navigateBack()
        } else {
            binding.articleContent.run {
                ContentViews.prepare(root)
            }
            // The root click listener is a MultiActionClickListener created with action 0.
            binding.root.setOnClickListener(MultiActionClickListener(0, this))
            // In newspaper mode the root does not fit system windows; in any other mode, or with
            // no arguments, it does.
            binding.root.fitsSystemWindows = !(arguments?.getBoolean(KeyNewspaperMode, false) ?: false)
            // Created before the pager so that onCreateViewHolder can give each page this
            // controller as its listener.
            navigationController = ArticleNavigationController(
                this@ArticleFragment,
                DetailsViewProvider(this@ArticleFragment),
                ContentViewCallback(binding),
                flowController.articleSource,
                ContentLayoutCallback(binding)
            ).apply {
                setArticle(flowController.article)
            }
            // The order below matters: saveArticleParameters sets explicitHashtag before it
            // installs the adapter that reads it.
            setupNavigationButtons()
            setupAdDisplay(binding)
            setupInterstitialAd()
            saveArticleParameters()
        }
    }

    /**
     * Both buttons use action 0 of their listener classes.
     */
    private fun setupNavigationButtons() {
        articleContent.run {
            bNext.setOnClickListener(PageStepOrClearClickListener(0, this@ArticleFragment))
            bPrevious.setOnClickListener(PageStepOrSelectClickListener(0, this@ArticleFragment))
        }
    }

    /**
     * Adds the banner only when the repository returns an ad unit; a null unit leaves the holder
     * empty.
     */
    private fun setupAdDisplay(binding: FragmentArticleviewBinding) {
        articleContent.run {
            val ad = adsRepository.getAdUnit(AdPlacement.ARTICLE, AdPosition.BOTTOM) as AdUnit.BasicAdUnit?

            ad?.let {
                val view = advertisementFramework.createView(
                    requireContext(),
                    it,
                    BottomBannerCallback(binding)
                )
                bannerHolderBottom.addView(view)
            }
        }
    }

    /**
     * Finds an id for this article: id, then fallbackId, then the hash of the primary
     * translation's text. With no text at all the id becomes "0", so every such article shares one
     * id.
     */
    private fun setupInterstitialAd() {
        var id = flowController.article.id
        if (id == null) {
            id = flowController.article.fallbackId
            if (id == null) {
                val text = flowController.article.getPrimaryTranslation(true)?.text
                id = (text?.hashCode() ?: 0).toString()
            }
        }

        val helper = flowController.analyticsHelper
        // prepare runs before the first-show check, and the check runs before markShown, so the
        // current article's own mark cannot make its first showing look like a repeat.
        helper.prepare()
        val first = helper.isFirstShow(AdPlacement.FIRST_ARTICLE)
        helper.markShown(AdPlacement.FIRST_ARTICLE, id)

        // The interstitial is requested only on the first showing of the FIRST_ARTICLE placement;
        // after that interstitialAd stays null and no ad is shown.
        val interstitialAd = if (first)
            ServiceLocatorInstance.service.adsRepository.getAdUnit(
                AdPlacement.FIRST_ARTICLE,
                AdPosition.INTERSTITIAL
            ) as AdUnit.InterstitialAdUnit?
        else null
        if (interstitialAd != null) {
            showBanner(interstitialAd)
        }
    }

    /**
     * Records the collection tag, the ordering and the current id, then builds the pager and
     * starts the flow collectors.
     */
    private fun saveArticleParameters() {
        var provider = flowController.articleSource
        // A holder wraps another loader, so it is unwrapped to the loader it currently holds
        // before the collection check.
        if (provider is ArticleLoaderHolder) {
            provider = provider.current
        }

        val collection =
            if (provider is CollectionArticleLoader) provider.collection else null
        // Collections other than "readlater" supply their name as the hashtag; for a
        // non-collection loader it stays null.
        val explicitTag =
            if (collection != null && collection.id != "readlater")
                collection.name else null

        isInitialized = true
        explicitHashtag = explicitTag
        currentArticleId = flowController.article.id
        // An article without an issue counts as not reversed.
        isReversed = flowController.article.issue?.isReversed ?: false

        articleContent.run {
            // The preview strip gets the controller's PDF controller before any page change can
            // ask it to show a page.
            pagePreview.setPdfDocumentController(flowController.pdfController)
            // A fresh adapter starts empty; pages appear only once updateArticles or the
            // advertisements collector fills it.
            val adapter = ArticleAdapter()
            viewPager.adapter = adapter
            viewPager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    // Writes the selected article back to the controller and looks up its index in
                    // loadedArticles, which is -1 when the page's article is not in that list. An
                    // out-of-range position skips the update but still calls onPageChanged.
                    override fun onPageSelected(position: Int) {
                    (viewPager.adapter as ArticleAdapter).articles.getOrNull(position)?.let {
                        flowController.article = it
                        flowController.defaultIndex = flowController.loadedArticles.indexOfFirst { loaded -> loaded.id == it.id }
                    }
                        // Both arguments are the new position, so in onPageChanged the difference
                        // is 0 for every change reported here.
                        this@ArticleFragment.onPageChanged(position, position)
                    }
                }
            )

            analyticsTracker.trackArticle(requireActivity(), flowController.article)

            val controller = flowController
            val articlesFlow = controller.articlesFlow
            val lifecycleOwner = viewLifecycleOwner
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // pager is refilled only while visible.
            lifecycleOwner.lifecycleScope.launch {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    articlesFlow.collect { state ->
                        if (state is ArticleFlowState.Loaded) {
                            updateArticles(state.articles)
                        }
                    }
                }
            }

            val adsLifecycleOwner = viewLifecycleOwner
            adsLifecycleOwner.lifecycleScope.launch {
                adsLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A false value disables swiping and reduces the pager to the controller's
                    // current article; a true value changes nothing here.
                    controller.advertisements.collect {
                        if (!it) {
                            viewPager.setUserInputEnabled(false)
                            with(viewPager.adapter as? ArticleAdapter) {
                                this?.run {
                                    articles.clear()
                                    articles.add(flowController.article)
                                    notifyDataSetChanged()
                                }
                            }
                            updateNavigationButtons()
                        }
                    }
                }
            }
        }
    }

    /**
     * The diff is the signed page step: positive when moving forward, 0 when re-showing the same
     * page.
     */
    fun onPageChanged(fromPos: Int, toPos: Int) {
        articleContent.run {
            val diff = toPos - fromPos
            val position = if (navigating) "navigate" else "swipe"
            val newspaper = flowController.article.newspaper
            val menuOpened = bottomToolbar.translationY > 0f
            // The preview is faded out when the article has no newspaper, or when there is no
            // network in TopNews or TextView mode.
            if (newspaper == null ||
                (!NetworkUtils.isConnected() &&
                        setOf(ReadingSection.TopNews, ReadingSection.TextView).contains(mode))
            ) {
                pagePreview.animateVisibility(View.GONE, 500, 1.0f, 0.0f)
            } else {
                // A hidden preview or an opened bottom menu (toolbar moved down) counts as not
                // loaded, so the default preview is loaded instead of an animated step.
                val isPreviewNotLoaded = pagePreview.visibility == View.GONE || menuOpened
                val loadDefaultPreview = diff == 0 || isPreviewNotLoaded

                // Without a service or an article location no page is requested and the preview
                // keeps what it showed. For example, with diff 1 and a visible preview, expectBack
                // is true and the last argument is true.
                val pdfService = flowController.service
                if (pdfService != null) {
                    val expectBack = diff > 0
                    val location = flowController.article.location
                    if (location != null) {
                        pagePreview.showPage(
                            flowController.article,
                            newspaper.getPreviewUrl(location.page, pdfService),
                            expectBack,
                            !loadDefaultPreview
                        )
                    }
                }
            }

            updateNavigationButtons()
            // Posted so that the update runs after the pager has finished laying out the new page.
            viewPager.post(
                ArticleUpdateRunnable(
                    this@ArticleFragment,
                    this,
                    position,
                    toPos,
                    fromPos
                )
            )
            // Rebound on each page change so that every tool acts on the article now shown.
            articleToolsBlock.bind(
                flowController.article,
                isInitialized,
                object : ArticleToolsBlock.Listener {
                    override fun onShareClicked() {
                        // Share does nothing while the controller has no service.
                        flowController.service?.let {
                            ServiceLocatorInstance.service.shareHelper.share(
                                requireActivity(),
                                it,
                                flowController.article
                            )
                        }
                    }

                    override fun onBookmarkClicked() {
                        navigationController?.bookmark(flowController.article)
                    }

                    override fun onCommentsClicked() {
                        navigationController?.openComments(flowController.article)
                    }

                    override fun onMoreClicked(anchor: View) {
                        navigationController?.showPopup(
                            anchor.x.toInt(),
                            anchor.y.toInt(),
                            anchor,
                            flowController.article
                        )
                    }

                    override fun onTranslateClicked() {
                        navigationController?.popupController
                            ?.translate(flowController.article)
                    }
                })
        }
    }

    /**
     * Touches on the ad frame go to ArticleTouchListener; the ad itself is shown through three
     * callbacks given in the order below.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showBanner(banner: AdUnit.InterstitialAdUnit) {
        articleContent.run {
            adFrameLayout.setOnTouchListener(ArticleTouchListener(this, this@ArticleFragment))

            advertisementFramework.show(
                requireContext(),
                banner,
                AdHelperConstants.DEFAULT,
                {
                    // The first callback hides both toolbars and draws the current article into a
                    // bitmap sized to the capture view's width and the content layout's height,
                    // then uses it as the ad background.
                    ViewUtils.hide(bottomToolbar)
                    ViewUtils.hide(toolbar)
                    // Snapshot of the current article used as the ad background
                    val bitmap = detailsView?.let { view ->
                        val captureView = view.captureView
                        Bitmap.createBitmap(
                            captureView.width,
                            view.contentLayout.height,
                            Bitmap.Config.ARGB_8888
                        ).also { captureView.draw(Canvas(it)) }
                    }
                    // With no details view the bitmap is null and the drawable is built without
                    // one.
                    val drawable = BitmapDrawable(this@ArticleFragment.resources, bitmap)
                    val content = articleContent
                    content.adBackground.background = drawable
                    // The bitmap and drawable are passed on so that the runnable can finish with
                    // them after the background is laid out.
                    content.adBackground.post(AdBackgroundRunnable(drawable, this@ArticleFragment, bitmap, content))
                    ViewUtils.show(adFrameLayout)
                    ViewUtils.show(progress)
                    adClose.setOnClickListener(AdCloseClickListener(this@ArticleFragment))
                },
                {
                    // The second callback swaps the progress indicator for the ad frame and its
                    // close button.
                    ViewUtils.hide(progress)
                    ViewUtils.show(adFrame)
                    ViewUtils.show(adClose)
                },
                {
                    // The third callback restores the article screen through onBannerHidden.
                    onBannerHidden()
                }
            )
        }
    }

    /**
     * Undoes every visibility change made in showBanner: all four ad views are hidden and both
     * toolbars come back.
     */
    fun onBannerHidden() {
        ViewUtils.hide(articleContent.adFrameLayout)
        ViewUtils.hide(articleContent.adClose)
        ViewUtils.hide(articleContent.progress)
        ViewUtils.hide(articleContent.adFrame)
        ViewUtils.show(articleContent.bottomToolbar)
        ViewUtils.show(articleContent.toolbar)
    }

    /** Closes the banner ad and brings the toolbars back (as onBannerHidden). */
    fun hideAdAndShowToolbars() = onBannerHidden()

    /** Pops the router's back stack (FragmentManager.popBackStack(name, flags)); popBackStack(0, null) leaves this screen. */
    fun popBackStack(flags: Int, name: String?) {
        // The arguments are passed on in the order FragmentManager expects, name first.
        parentFragmentManager.popBackStack(name, flags)
    }

    /**
     * Swiping is re-enabled here, undoing the lock set when the advertisements flow emits false.
     */
    fun updateArticles(list: List<Article>) {
        articleContent.viewPager.setUserInputEnabled(true)
        with(articleContent.viewPager.adapter as? ArticleAdapter) {
            this?.run {
                articles.clear()
                val current = flowController.article
                // With showCurrentOnly the loaded list is ignored and the pager holds only the
                // controller's current article.
                if (showCurrentOnly) {
                    articles.add(current)
                } else {
                    articles.addAll(list)
                }
                notifyDataSetChanged()
            }
        }
        navigationController?.setArticle(flowController.article) // the pager turns to the article opened
        updateNavigationButtons()
    }

    /**
     * Both buttons depend on defaultIndex and the adapter's item count. Not reversed, with index 2
     * of 5, next is on (2 < 4) and previous is on (2 > 0); at index 4 next is off.
     */
    fun updateNavigationButtons() {
        articleContent.run {
            val r = flowController.defaultIndex
            val isNextEnabled =
                if (isReversed)
                    r > 0 && r < (viewPager.adapter?.itemCount ?: 0)
                else
                    r >= 0 && r < (viewPager.adapter?.itemCount ?: 0) - 1

            bNext.isEnabled = isNextEnabled
            // A disabled button is drawn at about half opacity (0x7f out of 0xff).
            bNext.imageAlpha = if (isNextEnabled) 0xff else 0x7f

            val r1 = flowController.defaultIndex
            val isPrevEnabled =
                if (isReversed) r1 >= 0 && r1 < (viewPager.adapter?.itemCount ?: 0) - 1
                else r1 > 0 && r1 < (viewPager.adapter?.itemCount ?: 0)

            bPrevious.isEnabled = isPrevEnabled
            bPrevious.imageAlpha = if (isPrevEnabled) 0xff else 0x7f
        }
    }

    /**
     * Each page is a FrameLayout holding one article details view, created once and rebound as the
     * pager moves.
     */
    inner class ArticleAdapter : RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

        /**
         * Filled and cleared from outside the adapter; each change is followed by
         * notifyDataSetChanged.
         */
        val articles = mutableListOf<Article>()

        override fun getItemCount() = articles.size

        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
            val article = articles[position]
            // A translation given in the arguments applies to every page; otherwise each article
            // gets the provider's translation for its own language.
            val articleTranslation = translation
                ?: flowController.translationProvider.get(article.language, TranslationKind.ARTICLE_DETAILS)

            holder.detailsView.bind(
                article,
                flowController.service,
                null,
                article.readingOptions,
                mode,
                articleTranslation
            )
            // The tag is the article's key, so a page's view can be matched to the article it
            // shows.
            holder.detailsView.tag = article.key()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
            val layout = FrameLayout(parent.context)
            // ViewPager2 takes only pages that fill it.
            layout.layoutParams =
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
                )
            // The popup argument picks the popup variant of the details view; both variants get
            // the shared toolbars and the view's lifecycle.
            val view: ArticleDetailsView =
                if (arguments?.getBoolean(KeyPopup, false) == true)
                    ArticleDetailsView.PopupArticleDetailsView(
                        context,
                        null,
                        articleContent.toolbar,
                        articleContent.bottomToolbar,
                        viewLifecycleOwner
                    ) else ArticleDetailsView(
                    context,
                    null,
                    articleContent.toolbar,
                    articleContent.bottomToolbar,
                    viewLifecycleOwner
                )
            // Newspaper mode, the PDF controller, the hashtag and the listener are set only here
            // at creation, so later changes to them reach only pages created afterwards.
            view.setNewspaperMode(arguments?.getBoolean(KeyNewspaperMode, false) ?: false)
            view.setPdfController(flowController.pdfController)
            view.setExplicitHashtag(explicitHashtag)
            view.setListener(navigationController)
            layout.addView(view)
            return ArticleViewHolder(layout)
        }

        override fun onViewRecycled(holder: ArticleViewHolder) {
            super.onViewRecycled(holder)
            // Clears the recycled page's details view before it is bound to another article.
            holder.detailsView.clear()
        }

        inner class ArticleViewHolder(itemView: FrameLayout) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * Relies on onCreateViewHolder adding the details view as the frame's only child.
             */
            val detailsView = itemView.getChildAt(0) as ArticleDetailsView
        }
    }

    /* Lifecycle */
    override fun onAttach(context: Context) {
        // Injection comes first because flowController's factory and the ad services are injected.
        super.onAttach(context)
        ArticlesComponent.component.inject(this)

        // Only an article handed to this fragment seeds the controller; otherwise the controller
        // keeps what it already holds.
        article?.let {
            with(flowController) {
                articleSource = this@ArticleFragment.articleSource ?: EmptyArticleLoader
                // A paged live loader is replaced by a static loader holding the articles and data
                // loaded so far, so the pager works on a fixed list.
                if (articleSource is LiveArticleLoader) {
                    val articles = loadedArticles
                    val data = articleSource.getLoadedData()
                    val loader = StaticArticleLoader(null)
                    loader.articles = articles
                    loader.loadedData = data.toMutableList()
                    articleSource = loader
                }

                val serviceName = it.newspaper?.issueInfo?.serviceName
                // The service is looked up by the name from the article's newspaper issue info;
                // with no newspaper a null name is passed.
                service = serviceManager.getService(serviceName)
                article = it
                // The index is -1 when the article is not among the loaded articles.
                defaultIndex = loadedArticles.indexOfFirst { loaded -> loaded.id == it.id }
                pdfController = this@ArticleFragment.pdfController
                // The listener is attached to whichever loader the controller ended up with, the
                // static copy included.
                articleSource.listener = LoaderUpdateListener(this)
                // Emits Loaded, which the collector started in saveArticleParameters passes to
                // updateArticles once the view is started.
                setState(ArticleFlowState.Loaded(loadedArticles))
            }
        }

        val controller = flowController
        // For a controller that is not yet initialized, DelayedReadAction runs after 20 seconds;
        // the subscription is held in the controller's disposables.
        if (!controller.isInitialized) {
            controller.disposables.add(
                Completable.timer(20, TimeUnit.SECONDS)
                    .subscribe(DelayedReadAction(controller))
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results are forwarded to the actions popup, if one exists.
        navigationController?.popupController?.actionsPopup?.handleActivityResult(requestCode, resultCode, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the page listener, clears the popup controller's host, disposes its
        // subscriptions and unsets its save action.
        navigationController?.apply {
            MyLibraryOpener.clearCache()
            detailsViewProvider.invoke()?.setListener(null)
            popupController?.apply {
                host = null
                disposables.dispose()
                actionsPopup?.saveAction = null
            }
        }
    }

    /**
     * Argument keys read by mode, translation, bindViews and onCreateViewHolder.
     */
    companion object {
        private const val KeyNewspaperMode = "ArticleFragment.newspaperMode"
        private const val KeyTranslation = "ArticleFragment.translation"
        private const val KeyMode = "ArticleFragment.mode"
        private const val KeyPopup = "ArticleFragment.popupKey"
    }
}
