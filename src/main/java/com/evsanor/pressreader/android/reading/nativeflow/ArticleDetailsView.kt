package com.evsanor.pressreader.android.reading.nativeflow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evsanor.pressreader.android.ArticleImageGalleryFragment
import com.evsanor.pressreader.android.fragment.BaseFragment
import imageloading.ImageLoading
import imageloading.LoadImageTask
import reader.GalleryDismissCallback
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.dialogs.DialogHelper
import app.books.ServiceStatusTracker
import app.library.MyLibraryItem
import app.profile.UserProfile
import app.reading.actions.ReadingSection
import app.reading.actions.ArticleClickListener
import app.model.RelatedArticle
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import sh.ShareHelper
import model.Article
import model.ArticleImage
import com.hola.ipad.stdviewer.R
import translation.Translations

/**
 * The details of one article as the reader pages through them: its title, subtitle, annotation
 * and paragraphs in a scrolling column, on the article background. It shows the article it was
 * last bound to (bind/refresh) and tells its [Listener] when the reader asks to close it.
 *
 * A preview (see [PopupArticleDetailsView]) shows only the first paragraphs until it is expanded.
 */
open class ArticleDetailsView(
    context: Context?,
    attrs: AttributeSet?,
    /** The reading screen's top toolbar, shown and hidden with the article's controls. */
    @JvmField val toolbar: reading.ArticleToolbar?,
    /** The reading screen's bottom toolbar. */
    val bottomToolbar: View?,
    /** The owner whose lifecycle the view's loads follow. */
    val lifecycleOwner: LifecycleOwner?
) : FrameLayout(context!!, attrs) {

    /** What the view reports to the screen that shows it. */
    interface Listener {
        /** The reader asked to close the article (its close button). */
        fun onClose()

        /** The reader picked the article the view shows (its header). */
        fun onArticleSelected(article: Article) {
        }

        /** An action of the article's popup (kind, action) was picked at the view. */
        fun onPopupAction(kind: Int, action: Int, view: View?, article: Article?) {
        }

        /** The reader went back from the article. */
        fun navigateBack() = onClose()

        /** The article (or its state) was loaded again. */
        fun onArticleUpdated(article: Article) {
        }

        /** The reading mode (page or text view) changed. */
        fun onModeChanged() {
        }

        /** The article is to be closed. */
        fun closeArticle() = onClose()

        /** The popup of the article shows its state again. */
        fun refreshPopup(article: Article?) {
        }

        /** The reader asked to read the article in another language. */
        fun onTranslationRequested() {
        }
    }

    /** The scrolling column the article is laid out in; it is what a snapshot of the article draws. */
    val captureView: ScrollView = com.evsanor.pressreader.android.view.ParallaxScrollView(getContext())

    /** The column of the article's parts, inside [captureView]. */
    val contentLayout: LinearLayout = LinearLayout(getContext()).apply { orientation = LinearLayout.VERTICAL }

    /** The article's title, subtitle, annotation and paragraphs: a long press opens their Copy / Select all / Share menu. */
    val articleText = com.evsanor.pressreader.android.view.ArticleText()

    @JvmField
    var listener: Listener? = null

    lateinit var article: Article

    /** The reading mode the article is shown in (TextView for the text view of an issue). */
    var viewMode: ReadingSection? = null

    /** Same as [viewMode]. */
    val mode: ReadingSection?
        get() = viewMode

    /** True while the article's full text is being loaded again. */
    @JvmField
    var isLoading = false

    /** The service the article is read through. */
    var articleService: Service? = null

    /** Same as [articleService]. */
    var service: Service?
        get() = articleService
        set(value) {
            articleService = value
        }

    /** The library item (downloaded issue) the article comes from; null for online articles. */
    var libraryItem: MyLibraryItem? = null

    /** The language the reader chose to read the article in; null for the article's own language. */
    var translationLanguage: Translations.Translation? = null

    var fullScreen: Boolean = false

    /** The reading options the article was bound with, kept for the next refresh. */
    var readingOptions: Any? = null

    /** The social profile of the article's author, once loaded (follow/unfollow). */
    @JvmField
    var authorSocProfile: UserProfile? = null

    /** The author's follow state changed (the reader followed or unfollowed): the view shows it again. */
    fun updateFollowButton() = refresh()

    /** The router of the screen the view is shown in (sign-in and issues open there). */
    fun getRouterFragment(): com.evsanor.pressreader.android.core.RouterFragment? =
        app.navigation.NavigationController.getRouterFragment(context)

    /* Set by the app graph (ArticleViewComponent.inject). */
    var serviceStatusTracker: ServiceStatusTracker? = null
    var shareHelper: ShareHelper? = null

    // Set by the app component's inject(ArticleDetailsView).
    var theme: app.advertising.AdvertisementFramework? = null
    var bundleSyncManager: app.bundles.ops.BundleSyncManager? = null
    var resourceProvider: app.books.ResourceProvider? = null
    var imageLoader: vh.ImageLoader? = null
    var commentsLoader: vk.ArticleCommentsLoader? = null

    /** The view model of the article shown: the article and the state of its translation. */
    @JvmField
    var articleViewModel = articles.ArticleViewModel()

    /** The state of each translation asked for, by (article key, language code). */
    @JvmField
    val translationStates = HashMap<kotlin.Pair<String?, String?>, app.dialogs.Resource<*>>()

    /** The article's main picture (shown first), its pictures, and its untranslated pictures until a translation is applied. */
    @JvmField
    var mainImage: ArticleImage? = null
    @JvmField
    var images: ArrayList<ArticleImage> = ArrayList()
    @JvmField
    var originalImages: ArrayList<ArticleImage>? = null

    /** The pictures the view shows (a tap opens them all in the image gallery). */
    inner class ImageGallery {
        var images: List<ArticleImage> = emptyList()

        fun setImages(images: List<ArticleImage>?, mainImage: ArticleImage?, previewEventHandler: PreviewEventHandler?, maxWidth: Int) {
            this.images = listOfNotNull(mainImage) + (images ?: emptyList()).filter { it !== mainImage }
            refresh()
        }
    }

    @JvmField
    val imageGallery = ImageGallery()

    /** "Translated into ..." at the foot of the view, shown once a translation is applied. */
    private val translatedIntoView = TextView(getContext()).apply {
        id = R.id.tv_translated_into
        setBackgroundColor(Color.WHITE)
        visibility = View.GONE
        addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    /** Shows the main picture again, at most maxWidth wide. */
    fun loadMainImage(maxWidth: Int) = refresh()

    /** Lays the article's header (title, subtitle, pictures) out again. */
    fun bindHeader() = refresh()

    /** The page previews of the issue the article is in. */
    @JvmField
    var previewEventHandler: PreviewEventHandler? = null

    private var newspaperMode = false
    private var explicitHashtag: String? = null
    private var expanded = false

    /** The language code of the chosen translation, null when the article is read in its own language. */
    val translatedLanguageIso: String?
        get() = translationLanguage?.languageCode

    /** A tap on the article shows or hides the reading screen's toolbars. */
    inner class TapHandler : gestures.TapListener {
        override fun onTap() {
            val visibility = if (toolbar?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            toolbar?.visibility = visibility
            bottomToolbar?.visibility = visibility
        }
    }

    init {
        (captureView as com.evsanor.pressreader.android.view.ParallaxScrollView).onScrollListener =
            app.reading.actions.ParallaxScrollListener(this, captureView, TapHandler())
        background = DEFAULT_BACKGROUND
        captureView.addView(contentLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(captureView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(translatedIntoView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
    }

    /** Shows the article, read through the service, in the given mode and language. */
    fun bind(
        article: Article,
        service: Service?,
        libraryItem: MyLibraryItem?,
        readingOptions: Any?,
        mode: ReadingSection?,
        translation: Translations.Translation?
    ) {
        this.readingOptions = readingOptions
        refresh(article, mode, service, libraryItem, translation, fullScreen)
    }

    /** Same as [bind]: the article with the service, library item, reading options, mode and translation. */
    fun showArticle(article: Article, service: Service?, libraryItem: MyLibraryItem?, readingOptions: Any?, mode: ReadingSection?,
                    translation: Translations.Translation?) = bind(article, service, libraryItem, readingOptions, mode, translation)

    /* What the view was last bound with (showArticle's arguments), to show it again. */
    val boundArticle: Article
        get() = article
    val boundService: Service?
        get() = articleService
    val boundOptions: MyLibraryItem?
        get() = libraryItem
    val boundPayload: Any?
        get() = readingOptions
    val boundMode: ReadingSection?
        get() = viewMode
    val boundState: Translations.Translation?
        get() = translationLanguage

    /** Shows the article in the language picked, or in its own language for null (show original). */
    fun translate(selected: Translations.Translation?) {
        if (selected != null) {
            onLanguageSelected(selected)
            return
        }
        val original = untranslated
        untranslated = null
        translationLanguage = null
        if (original != null) refresh(original, viewMode, articleService, libraryItem, null, fullScreen) else refresh()
    }

    /** Shows the article (reloaded into the same object) again, with its main picture. */
    fun bindArticle(article: Article, mainImage: ArticleImage?) {
        this.mainImage = mainImage
        refresh(article, viewMode, articleService, libraryItem, translationLanguage, fullScreen)
    }

    /** Whether the article's pictures are in the gallery already. */
    fun isImagesLoaded(): Boolean = imageGallery.images.isNotEmpty()

    /** Shows another article (a related story tapped) with the view's settings. */
    fun showArticle(article: Article) =
        refresh(article, viewMode, articleService, libraryItem, translationLanguage, fullScreen)

    /** Shows the article again with these settings (the article or its state changed). */
    fun refresh(
        article: Article,
        viewMode: ReadingSection?,
        articleService: Service?,
        libraryItem: MyLibraryItem?,
        translationLanguage: Translations.Translation?,
        fullScreen: Boolean
    ) {
        if (!this::article.isInitialized || this.article !== article) {
            expanded = false
            mainImage = null
            images = ArrayList(article.images)
            originalImages = ArrayList(article.images)
            imageGallery.images = images
            translatedIntoView.text = null
            untranslated = null
        }
        this.article = article
        this.viewMode = viewMode
        this.articleService = articleService
        this.libraryItem = libraryItem
        this.translationLanguage = translationLanguage
        this.fullScreen = fullScreen
        render()
    }

    /** Shows the current article again (its counters or its author's profile changed). */
    fun refresh() {
        if (this::article.isInitialized) {
            render()
        }
    }

    /** The article as written, while a translation of it is shown. */
    private var untranslated: Article? = null

    /**
     * The reader chose another language for the article: its text in that language from the server
     * (v1/articles, shown by TranslationResultConsumer), or, for its own language, its text as written.
     */
    fun onLanguageSelected(selected: Translations.Translation) {
        val original = untranslated ?: article
        val source = original.target.languageCode ?: ""
        if (selected.languageCode == source) {
            untranslated = null
            refresh(original, viewMode, articleService, libraryItem, null, fullScreen)
            return
        }
        untranslated = original
        translationLanguage = selected
        if (source.isNotEmpty()) {
            app.di2.AppContainer.getInstance().userSettings.addAutoTranslationLanguagePair(
                app.provider.UserSettings.AutoTranslationPair(source, selected.languageCode))
        }
        val language = translation.Translator.Language(selected.languageCode)
        api.ArticlesApi.getArticles(articleService, listOf(original.translationId), "", mapOf("language" to selected.languageCode))
            .map { api.ArticlesResponseParser().apply(it).first() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(app.reading.actions.TranslationResultConsumer(this, language), app.reading.actions.ErrorDisplayConsumer(this, language))
    }

    /** Shows the article in the translation the reader holds for it (onLanguageSelected). */
    fun showTranslation(translation: Translations.Translation) = onLanguageSelected(translation)

    /**
     * Times how long the article is read: started when the article comes into view (startTime),
     * stopped when the reader moves on; the read time adds up in total (ms).
     */
    class ReadingTimer {
        var startTime: Long = 0L
        var total: Long = 0L

        fun stop() {
            if (startTime > 0L) {
                total += System.currentTimeMillis() - startTime
                startTime = 0L
            }
        }
    }

    val readingTimer = ReadingTimer()

    /** The coordinator layout of the article screen the view shows its messages in. */
    var coordinator: androidx.coordinatorlayout.widget.CoordinatorLayout? = null
        private set

    fun setupCoordinator(layout: androidx.coordinatorlayout.widget.CoordinatorLayout) {
        coordinator = layout
    }

    /** The header's views: the publication's logo (its picture once loaded) and the issue's title with its icon. */
    @JvmField
    val logoView: TextView = TextView(getContext())
    @JvmField
    val titleView: TextView = TextView(getContext())
    @JvmField
    var titleIconView: TextView? = null

    /** Shown while the article's full text loads (after it was bought or opened). */
    @JvmField
    val progressView: android.widget.ProgressBar = android.widget.ProgressBar(getContext()).apply { visibility = View.GONE }

    /** The state of the issue's layout the article is read from; the text is shown again once it loads. */
    @JvmField
    var layoutState: app.dialogs.Resource<*>? = null

    /** Shows the whole text (true) or only its start (a preview). */
    fun showFullText(full: Boolean) {
        expanded = full
        refresh()
    }

    /** Lays the article's text out again. */
    fun bindArticleText() = refresh()

    /** Lays the parts under the text (related stories) out again. */
    fun bindFooter() = refresh()

    /** The service's comment settings (whether its articles take comments), once they came in. */
    @JvmField
    var commentsSettings: events.CommentsSettingsEvent.Settings? = null

    /** The thread view the article's comments are written in, once opened. */
    @JvmField
    var commentsThreadView: com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView? = null

    /** Whether the article's comments are shown: the service takes comments and the article has some. */
    fun hasComments(): Boolean = commentsSettings?.enabled == true && article.hasComments()

    /** Shows the article's comment count (count comments) again. */
    fun bindComments(count: Int) {
        article.commentCount = count
        refresh()
    }

    /** Shows the article again for the page now shown. */
    fun refreshPageState() = refresh()

    /** Loads the article's pictures again, at most maxWidth wide. */
    fun loadImages(maxWidth: Int) = refresh()

    /** The widest a picture of the article is shown. */
    fun getImageMaxWidth(): Int = if (width > 0) width else resources.displayMetrics.widthPixels

    /** Empties the view (its holder is reused for another article). */
    fun clear() {
        contentLayout.removeAllViews()
        captureView.scrollTo(0, 0)
        authorSocProfile = null
        expanded = false
    }

    /** In newspaper mode the article is read over the issue's pages, without the screen's insets. */
    fun setNewspaperMode(newspaperMode: Boolean) {
        this.newspaperMode = newspaperMode
        fitsSystemWindows = !newspaperMode
    }

    fun setPdfController(controller: PreviewEventHandler?) {
        previewEventHandler = controller
    }

    /** The hashtag of the collection the article was opened from, shown above its title. */
    fun setExplicitHashtag(hashtag: String?) {
        explicitHashtag = hashtag
    }

    @JvmName("setDetailsListener")
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** The dialogs the view tells the reader things with. */
    fun getUserNotification(): DialogHelper = DialogHelper

    /** True for a view that shows only the start of its article until expanded. */
    open fun isPreview(): Boolean = false

    /** True when paragraphs of the article are left out (a preview not yet expanded). */
    fun isTruncated(): Boolean =
        this::article.isInitialized && !expanded && isPreview() && article.paragraphs.size > PREVIEW_PARAGRAPHS

    /** True when the article is read in the text view of an issue. */
    fun isTextMode(): Boolean = viewMode == ReadingSection.TextView

    fun isExpanded(): Boolean = expanded

    /** Shows the whole article. */
    fun expand() {
        expanded = true
        refresh()
    }

    private fun render() {
        contentLayout.removeAllViews()
        articleText.clearSelection()
        articleText.paragraphs.clear()
        explicitHashtag?.let { addText("#$it", 14f, Typeface.NORMAL) }
        article.getTitle(false)?.text?.let { articleText.add(addText(it, 24f, Typeface.BOLD)) }
        article.subtitle?.text?.let { articleText.add(addText(it, 18f, Typeface.NORMAL)) }
        article.annotation?.text?.let { articleText.add(addText(it, 16f, Typeface.ITALIC)) }
        val pictures = ArrayList(imageGallery.images.mapNotNull { it.url })
        pictures.forEach { addPicture(it, pictures) }
        val paragraphs = article.paragraphs.mapNotNull { it.text }
        val shown = if (isPreview() && !expanded) paragraphs.take(PREVIEW_PARAGRAPHS) else paragraphs
        shown.forEach { articleText.add(addText(it, 16f, Typeface.NORMAL)) }
        article.relatedArticles?.filter { it !== article }?.forEach { related ->
            related.getTitle(true)?.text?.let {
                addText(it, 18f, Typeface.BOLD)
                contentLayout.getChildAt(contentLayout.childCount - 1).setOnClickListener(ArticleClickListener(this, RelatedArticle(related)))
            }
        }
    }

    /** Shows a related story in this view, read as the article it was opened from. */
    fun openRelatedArticle(item: RelatedArticle) {
        refresh(item.article, viewMode, articleService, libraryItem, translationLanguage, fullScreen)
        captureView.scrollTo(0, 0)
    }

    /**
     * What the view does with an article its parts name (a related story): opens it in this view
     * (show), or shows its tools popup at the tapped view (showWithOptions) until dismissed.
     */
    inner class ActionItem {
        private var popup: ArticlePopupPresenter? = null

        fun show(article: Article) = openRelatedArticle(RelatedArticle(article))

        fun showWithOptions(x: Int, y: Int, anchor: View?, article: Article) {
            dismiss()
            popup = ArticlePopupPresenter(context).also { it.showPopup(x, y, anchor, article, true) }
        }

        fun dismiss() {
            popup?.popup?.dismiss()
            popup = null
        }

        /** A flow over the article (the comment composer) is shown: the tools popup closes. */
        fun notifyShown() = dismiss()
    }

    @JvmField
    val actionItem = ActionItem()

    /** A picture of the article; a tap shows the article's pictures in the image gallery over the screen's router. */
    private fun addPicture(url: String, pictures: ArrayList<String>) {
        val image = ImageView(context).apply {
            adjustViewBounds = true
            setOnClickListener {
                val gallery = ArticleImageGalleryFragment().apply { arguments = bundleOf("resource_ids" to pictures) }
                (runCatching { FragmentManager.findFragment<Fragment>(this@ArticleDetailsView) }.getOrNull() as? BaseFragment)?.routerFragment
                    ?.showDialogFragment(gallery, null, GalleryDismissCallback())
            }
        }
        contentLayout.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        ImageLoading.queue().enqueue(LoadImageTask(image, url, 0))
    }

    private fun addText(text: String, sizeSp: Float, style: Int): TextView {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val view = TextView(context).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            setTypeface(typeface, style)
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        contentLayout.addView(view)
        return view
    }

    /**
     * The article shown in a popup over the page it is on: a preview of the first paragraphs
     * until the reader expands it.
     */
    class PopupArticleDetailsView(
        context: Context?,
        attrs: AttributeSet?,
        toolbar: reading.ArticleToolbar?,
        bottomToolbar: View?,
        lifecycleOwner: LifecycleOwner?
    ) : ArticleDetailsView(context, attrs, toolbar, bottomToolbar, lifecycleOwner) {
        override fun isPreview(): Boolean = true
    }

    companion object {
        /** What opens the issue of the article (the issues of a GetIssues answer). */
        @JvmStatic
        fun getIssueOpener(view: ArticleDetailsView): app.navigation.NavigationController =
            app.di2.AppContainer.getInstance().getNavigationController()

        /** The router of the screen the view is shown in. */
        @JvmStatic
        fun getRouter(view: ArticleDetailsView): com.evsanor.pressreader.android.core.RouterFragment? = view.getRouterFragment()

        /** The header was tapped: the listener hears that the reader picked the article shown. */
        @JvmStatic
        fun onHeaderClicked(view: ArticleDetailsView) {
            view.listener?.onArticleSelected(view.article)
        }

        /** The publication's logo picture arrived: it replaces the logo's text. */
        @JvmStatic
        fun onLogoLoaded(view: ArticleDetailsView) {
            view.logoView.visibility = View.VISIBLE
        }

        /** How many paragraphs a preview shows before it is expanded. */
        const val PREVIEW_PARAGRAPHS = 3

        /** The article background. */
        @JvmField
        val DEFAULT_BACKGROUND = ColorDrawable(Color.WHITE)

        /** The placeholder of the article's pictures (the article background). */
        @JvmField
        val PLACEHOLDER_DRAWABLE = DEFAULT_BACKGROUND

        /** The article background under the name a related article's tap reads (ClickHandler). */
        @JvmField
        val COLOR_DRAWABLE = DEFAULT_BACKGROUND

        /** Same as [DEFAULT_BACKGROUND]. */
        @JvmField
        val backgroundDrawable = DEFAULT_BACKGROUND
    }
}
