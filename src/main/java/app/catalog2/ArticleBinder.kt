package app.catalog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import articles.Article2
import com.bumptech.glide.Glide
import com.hola.ipad.stdviewer.R
import listeners.ArticleListener
import model.Article

/**
 * Fills one article slot (article1, article2...) of a composite feed row. The slots of the
 * composite layouts are empty containers: the first bind puts an article card (picture, title,
 * summary) into the slot and later binds reuse it. A tap opens the article, a long tap shows its
 * menu.
 */
object ArticleBinder {
    /** Slot flag: the slot shows a picture (when the article has one to show). */
    const val FLAG_IMAGE = 1

    /** Slot flag: the slot shows the article's summary under its title. */
    const val FLAG_SUMMARY = 2

    /** Summary lines of a slot that sets no limit of its own. */
    private const val DEFAULT_MAX_LINES = Int.MAX_VALUE

    /** Shows a publication's masthead: its title, with its logo loaded beside it. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun bindMasthead(titleView: TextView, title: String?, logoUrl: String?) {
        titleView.text = title
        Glide.with(titleView).asBitmap().load(logoUrl).into(CompoundDrawableTarget(titleView, titleView.context) as com.bumptech.glide.request.target.Target<android.graphics.Bitmap>)
    }

    /** Shows the newspaper's title (a collection screen's title when the collection has none). */
    @JvmStatic
    fun bindTitle(subscription: io.reactivex.disposables.CompositeDisposable, issue: com.evsanor.pressreader.android.core.catalog.CatalogIssue, titleView: TextView) {
        titleView.text = issue.title
    }

    /** Binds the article with its picture (none for null) and an uncapped summary. */
    @JvmStatic
    fun bindArticle(listener: ArticleListener, container: ViewGroup, article: Article, image: Article2?) {
        bindSlot(listener, container, article, DEFAULT_MAX_LINES, image, true)
    }

    /** bindArticle for the slot flags of an ArticleListModel row. */
    @JvmStatic
    fun bindArticle(listener: ArticleListener, container: ViewGroup, article: Article, flags: Int) {
        bind(listener, container, article, DEFAULT_MAX_LINES, flags)
    }

    /** Binds the article with its summary capped at maxLines lines. */
    @JvmStatic
    fun bindArticleWithMaxLines(listener: ArticleListener, container: ViewGroup, article: Article, maxLines: Int, image: Article2?) {
        bindSlot(listener, container, article, maxLines, image, true)
    }

    @JvmStatic
    fun bindArticleWithMaxLines(listener: ArticleListener, container: ViewGroup, article: Article, maxLines: Int, flags: Int) {
        bind(listener, container, article, maxLines, flags)
    }

    /** The slot's size is the number of summary lines it has room for. */
    @JvmStatic
    fun bindArticleWithSize(listener: ArticleListener, container: ViewGroup, article: Article, size: Int, image: Article2?) {
        bindArticleWithMaxLines(listener, container, article, size, image)
    }

    @JvmStatic
    fun bindArticleWithSize(listener: ArticleListener, container: ViewGroup, article: Article, size: Int, flags: Int) {
        bind(listener, container, article, size, flags)
    }

    @JvmStatic
    fun bindArticleSized(listener: ArticleListener, container: ViewGroup, article: Article, size: Int, image: Article2?) {
        bindArticleWithMaxLines(listener, container, article, size, image)
    }

    @JvmStatic
    fun bindArticleSized(listener: ArticleListener, container: ViewGroup, article: Article, size: Int, flags: Int) {
        bind(listener, container, article, size, flags)
    }

    /** Binds the article into the row's view as the row's flags say. */
    @JvmStatic
    fun bind(listener: ArticleListener, container: View, article: Article, flags: feed.ArticleFlowData.Flags) {
        bind(listener, container as ViewGroup, article, flags.value)
    }

    /** Binds the article as the slot's flags say, summary uncapped. */
    @JvmStatic
    fun bind(listener: ArticleListener, container: ViewGroup, article: Article, flags: Int) {
        bind(listener, container, article, DEFAULT_MAX_LINES, flags)
    }

    /**
     * Binds the article as the slot's flags say (FLAG_IMAGE, FLAG_SUMMARY) with the summary capped
     * at maxLines. The article model carries no picture of its own, so the picture area stays
     * hidden here.
     */
    @JvmStatic
    fun bind(listener: ArticleListener, container: ViewGroup, article: Article, maxLines: Int, flags: Int) {
        bindSlot(listener, container, article, maxLines, null, flags and FLAG_SUMMARY != 0)
    }

    private fun bindSlot(listener: ArticleListener, container: ViewGroup, article: Article, maxLines: Int, image: Article2?, showSummary: Boolean) {
        val card = cardOf(container)
        card.findViewById<TextView>(R.id.title)?.text = article.getTitle(true)?.text ?: ""
        card.findViewById<TextView>(R.id.description)?.apply {
            val summary = article.getSummary()
            if (showSummary && !summary.isNullOrEmpty()) {
                text = summary
                this.maxLines = maxLines
                visibility = View.VISIBLE
            } else {
                text = null
                visibility = View.GONE
            }
        }
        val imageView = card.findViewById<ImageView>(R.id.image)
        val imageContainer = card.findViewById<View>(R.id.image_container) ?: imageView
        if (image?.url.isNullOrEmpty()) {
            imageView?.let { Glide.with(it).clear(it) }
            imageContainer?.visibility = View.GONE
        } else {
            imageContainer?.visibility = View.VISIBLE
            imageView?.let { Glide.with(it).load(image!!.url).into(it) }
        }
        card.setOnClickListener { listener.openArticle(article) }
        card.setOnLongClickListener {
            listener.showArticleMenu(it, article)
            true
        }
    }

    /** The card the slot holds, inflated into it on the slot's first bind. */
    private fun cardOf(container: ViewGroup): View {
        (container.getTag(R.id.article1) as? View)?.let { return it }
        val card = LayoutInflater.from(container.context)
            .inflate(R.layout.article_homefeed_compact_image, container, false)
        container.removeAllViews()
        container.addView(card)
        container.setTag(R.id.article1, card)
        return card
    }
}
