/*
 * Card holder that uses the preview layout with no top image and no bottom bar, and makes the
 * title and description share a five-line budget. Binding runs the base bind, sets the similar
 * view's background, then builds a title layout listener and, only when a description view exists,
 * a description layout listener, each with its own fresh layout state. The title view gets the
 * title listener and an attach-state listener that removes both layout listeners on detach.
 */
package app.catalog2

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import articles.Article2
import com.hola.ipad.stdviewer.R
import events.PreviewEventHandler
import feed.ArticleFlowData
import kotlin.jvm.internal.Ref
import listeners.ArticleListener
import preview.ArticlePreviewHelper
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection

class ArticleCardViewHolder constructor(view: View) : ArticleFlowViewHolder(view) {

    override fun hasBottomBar() = false

    override fun hasTopImage() = false

    var titleListener: TitleLayoutListener? = null

    var descriptionListener: DescriptionLayoutListener? = null

    override fun usesPreviewLayout(): Boolean {
        return true
    }

    override fun unbindViews() {
        super.unbindViews()
        ArticlePreviewHelper.resetTextView(titleView)
    }

    override fun bindArticle(articleCardView: ArticleFlowData, listener: ArticleListener, publicationHandler: PreviewEventHandler?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection) {
        super.bindArticle(articleCardView, listener, publicationHandler, articlePreviewLayoutManager, mode)

        similarView?.apply {
            background = ResourcesCompat.getDrawable(itemView.resources, R.drawable.search_results_article_similar_background, null)
        }

        val layoutState = Ref.ObjectRef<LayoutState>()
        layoutState.element = LayoutState()
        titleListener = TitleLayoutListener(layoutState, this, articleCardView)

        if (descriptionView != null) {
            val layoutState = Ref.ObjectRef<LayoutState>()
            layoutState.element = LayoutState()
            // The description listener is only created here; the title listener attaches it to the
            // description view after the title lays out.
            descriptionListener = DescriptionLayoutListener(layoutState, this, articleCardView)
        }

        val attachStateListener = AttachStateListener(this)
        titleView.apply {
            addOnAttachStateChangeListener(attachStateListener)
            addOnLayoutChangeListener(titleListener)
            // Five is the same budget the layout listeners split between the title and the
            // description.
            maxLines = 5
        }
    }

    /**
     * Reuses the image view's current parameters, or returns null when the card has no image view.
     */
    override fun createLayoutParams(index: Int, bestImage: Article2): ViewGroup.LayoutParams? = imageView?.layoutParams
}
