package app.catalog2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import articles.Article2
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R
import display.DisplayUtils
import events.PreviewEventHandler
import feed.ArticleFlowData
import listeners.ArticleListener
import model.Article
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection

/**
 * The article card of a feed (layouts article_flow_article and article_homefeed_*): title, summary,
 * the picture in its container, and the optional meta line, footer, bottom space, "similar" mark and
 * feed label. The card kinds override the steps of a bind, each under the name its kind uses:
 * bind -> bindArticle -> bindData, then the picture's layout (run now, or posted once the row is
 * laid out when usesPreviewLayout()) layoutPreview -> adjustHeight -> measureImage ->
 * imageLayoutParams -> createLayoutParams; recycle -> onRecycle -> unbindViews -> clearViews.
 */
open class ArticleFlowViewHolder(itemView: View) : ParallaxViewHolder<ArticleFlowData>(itemView) {

    @JvmField val titleView: TextView = itemView.findViewById(R.id.title)
    /** The summary under the title; summaryView and bodyView name the same view. */
    @JvmField val descriptionView: TextView? = itemView.findViewById(R.id.description)
    @JvmField val summaryView: TextView? = descriptionView
    @JvmField val metaView: TextView? = itemView.findViewById(R.id.meta)
    @JvmField val imageContainer: View? = itemView.findViewById(R.id.image_container)
    @JvmField val imageView: ImageView? = itemView.findViewById(R.id.image)
    @JvmField val footerView: View? = itemView.findViewById(R.id.footer)
    @JvmField val bottomView: View? = itemView.findViewById(R.id.bottom)
    @JvmField val similarView: View? = itemView.findViewById(R.id.similar)
    @JvmField val feedLabelView: View? = itemView.findViewById(R.id.feed_label)

    /** The summary view of the layouts that always have one (the compact cards). */
    val bodyView: TextView
        get() = descriptionView!!

    lateinit var service: Service

    /** The row bound last; null before the first bind and after a recycle. */
    var currentModel: ArticleFlowData? = null

    val articleCard: ArticleFlowData?
        get() = currentModel

    /** How the bound row asked to be shown (the feed's Config), for the text stylers. */
    val styleOptions: ArticleFlowData.Config?
        get() = currentModel?.config

    private var pendingLayout: Runnable? = null

    override fun bind(service: Service, model: ArticleFlowData, listener: ArticleListener, publicationHandler: PreviewEventHandler?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection) {
        this.service = service
        bindArticle(model, listener, publicationHandler, articlePreviewLayoutManager, mode)
        // The hide rule of the app's configuration goes last, so it wins over what the bind showed.
        @Suppress("UNCHECKED_CAST")
        (hideRule as? (ArticleFlowViewHolder) -> Unit)?.invoke(this)
    }

    open fun bindArticle(articleCardView: ArticleFlowData, listener: ArticleListener, publicationHandler: PreviewEventHandler?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection) {
        bindData(articleCardView, listener, publicationHandler, articlePreviewLayoutManager, mode)
    }

    open fun bindData(data: ArticleFlowData, callbacks: ArticleListener, artHandler: PreviewEventHandler?, layoutManager: ArticlePreviewLayoutManager, readingSection: ReadingSection) {
        currentModel = data
        val article = data.article
        titleView.text = article.headline()
        descriptionView?.let { setArticleText(it, article) }
        metaView?.visibility = if (hasHeaderSpace()) View.VISIBLE else View.GONE
        footerView?.visibility = if (hasBottomBar()) View.VISIBLE else View.GONE
        bottomView?.visibility = if (hasFooterSpace()) View.VISIBLE else View.GONE
        similarView?.visibility = if (readingSection == ReadingSection.Similar) View.VISIBLE else View.GONE
        itemView.setOnClickListener { callbacks.openArticle(article) }

        // Only a row with a picture, in a card that shows one, gets the picture's container.
        val image = if (hasTopImage()) data.image else null
        imageContainer?.visibility = if (image == null) View.GONE else View.VISIBLE
        if (image != null) {
            imageView?.setOnClickListener(TopImageClickListener(image, imageView, this))
        }

        val layout = PreviewLayoutRunnable(this, artHandler, layoutManager, image)
        if (usesPreviewLayout()) {
            // Measured once the row has its width.
            pendingLayout = layout
            itemView.post(layout)
        } else {
            layout.run()
        }
    }

    /** Sizes the picture's container to the row and loads the picture into it. */
    open fun layoutPreview(publicationHandler: PreviewEventHandler?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, bestImage: Article2?) {
        pendingLayout = null
        adjustHeight(publicationHandler, articlePreviewLayoutManager, bestImage)
    }

    open fun adjustHeight(artHandler: PreviewEventHandler?, layoutManager: ArticlePreviewLayoutManager, artInfo: Article2?) {
        val container = imageContainer ?: return
        if (artInfo == null) return
        container.layoutParams = measureImage(layoutManager.width, artInfo)
        imageView?.let { Glide.with(it).load(artInfo.url).into(it) }
    }

    /** containerHeight is the room the feed gives its rows (the layout manager's width). */
    open fun measureImage(containerHeight: Int, artInfo: Article2): ViewGroup.LayoutParams = imageLayoutParams(itemViewType, artInfo)

    open fun imageLayoutParams(viewType: Int, bestImage: Article2): ViewGroup.LayoutParams {
        createLayoutParams(bindingAdapterPosition, bestImage)?.let { return it }
        val container = imageContainer!!
        val params = container.layoutParams
        // The container's width once laid out, else the feed's image size; the height keeps the
        // picture's proportions (3:2 when its size is unknown).
        val width = if (container.width > 0) container.width else DisplayUtils.dpToPx(currentModel?.config?.imageSizeDp ?: 0)
        if (width > 0) {
            params.width = width
            params.height = if (bestImage.width > 0 && bestImage.height > 0) width * bestImage.height / bestImage.width else width * 2 / 3
        }
        return params
    }

    /** The params a card kind gives its picture; null leaves them to imageLayoutParams. */
    open fun createLayoutParams(index: Int, bestImage: Article2): ViewGroup.LayoutParams? = null

    /** Also true before any row is bound. */
    open fun hasNoBestImage(): Boolean = currentModel?.image == null

    open fun hasHeaderSpace(): Boolean = currentModel?.config?.headerSpace ?: true

    open fun hasFooterSpace(): Boolean = currentModel?.config?.footerSpace ?: true

    open fun hasTopImage(): Boolean = currentModel?.config?.topImage ?: true

    open fun hasBottomBar(): Boolean = currentModel?.config?.bottomBar ?: true

    open fun usesPreviewLayout(): Boolean = false

    open fun isSwipeable(): Boolean = true

    @CallSuper
    override fun recycle() {
        onRecycle()
    }

    open fun onRecycle() {
        unbindViews()
    }

    open fun unbindViews() {
        clearViews()
    }

    open fun clearViews() {
        pendingLayout?.let { itemView.removeCallbacks(it) }
        pendingLayout = null
        imageView?.let { Glide.with(it).clear(it) }
        currentModel = null
    }

    /** The bounds of one layout pass, to tell a new layout from a repeated one. */
    data class LayoutState(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0, val oldLeft: Int = 0, val oldTop: Int = 0, val oldRight: Int = 0, val oldBottom: Int = 0)

    data class Bounds(val left: Int, val top: Int, val right: Int, val bottom: Int, val oldLeft: Int, val oldTop: Int, val oldRight: Int, val oldBottom: Int)

    companion object {
        /** The article's summary, the text shown under its title. */
        @JvmStatic
        fun setArticleText(view: TextView, article: Article) {
            view.text = article.getSummary()
        }

        /** The expand control shows its label, and is hidden without one. */
        @JvmStatic
        fun setExpandLabel(view: TextView, label: String?) {
            view.text = label
            view.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
