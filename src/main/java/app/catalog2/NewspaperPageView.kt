package app.catalog2

import android.view.View
import android.widget.TextView
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R
import events.PreviewEventHandler
import feed.ArticleFlowData
import kotlin.jvm.internal.Ref
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection

/**
 * An article the search found, on phones (layout search_phone_article): its title, its summary of
 * up to four lines and, in the lines the summary leaves free, the expand text (the row's
 * expandLabel), laid out again by LayoutHeightListener whenever the expand text's bounds change.
 */
class NewspaperPageView(view: View) : ParallaxViewHolder<ArticleFlowData>(view) {

    /** The whole card, redrawn once the expand text is laid out; no overlay is drawn over it. */
    val pageView: View = view
    val overlayView: View? = null
    val titleView: TextView = view.findViewById(R.id.title)
    val summaryView: TextView = view.findViewById(R.id.description)
    val expandButton: TextView = view.findViewById(R.id.expand)
    val footerView: View? = view.findViewById(R.id.footer)
    val actionView: View? = null

    /** The listener on the expand text's layout for the row bound now; null before a bind. */
    var layoutListener: View.OnLayoutChangeListener? = null

    /** The row has an expand text. */
    var expanded = false

    /** The width the texts are laid out in. */
    val width: Int
        get() = summaryView.width - summaryView.paddingLeft - summaryView.paddingRight

    init {
        view.addOnAttachStateChangeListener(DetachCleanupListener(this))
    }

    override fun bind(service: Service, model: ArticleFlowData, listener: ArticleListener, publicationHandler: PreviewEventHandler?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection) {
        val article = model.article
        titleView.text = article.headline()
        ArticleFlowViewHolder.setArticleText(summaryView, article)
        expanded = !model.expandLabel.isNullOrEmpty()
        ArticleFlowViewHolder.setExpandLabel(expandButton, model.expandLabel)
        itemView.setOnClickListener { listener.openArticle(article) }
        layoutListener?.let { expandButton.removeOnLayoutChangeListener(it) }
        layoutListener = LayoutHeightListener(Ref.ObjectRef(), this, model).also { expandButton.addOnLayoutChangeListener(it) }
    }

    override fun unbind() {
        layoutListener?.let { expandButton.removeOnLayoutChangeListener(it) }
        layoutListener = null
    }
}
