/*
 * An article cell that adds an image-or-text choice on top of ArticleFlowViewHolder's bind. When
 * the article has no best image, the image view is hidden and the description above it is shown;
 * otherwise the reverse happens. The image is sized to the cell's content width at a 3:2 ratio,
 * and hasNoBestImage answers from the model that was bound last.
 */
package app.feed2

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.catalog2.ArticleFlowViewHolder
import app.reading.actions.ReadingSection
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import listeners.ArticleListener
import articles.Article2
import preview.ArticlePreviewLayoutManager
import events.PreviewEventHandler
import feed.ArticleFlowData

class ArticleViewHolder constructor(view: View) : ArticleFlowViewHolder(view) {

    /**
     * Null when the inflated layout has no description_ontop view, so every use below is
     * null-safe.
     */
    val descriptionOnTop: TextView? = itemView.findViewById(R.id.description_ontop)

    //we have no recycle logic to call super
     @SuppressLint("MissingSuperCall")
    override fun recycle() {}

    override fun bind(service: Service,
                      model: ArticleFlowData,
                      listener: ArticleListener,
                      previewEventHandler: PreviewEventHandler?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: ReadingSection) {
        super.bind(service, model, listener, previewEventHandler,
                articlePreviewLayoutManager, mode)

        // Both views switch together. For example, a null best image gives an image that is GONE
        // and a description that is VISIBLE.
        model.article.bestImage.let {
            val noImage = it == null
            imageView?.visibility = if(noImage) View.GONE else View.VISIBLE
            descriptionOnTop?.visibility = if(noImage) View.VISIBLE else View.GONE
        }
    }

    override fun imageLayoutParams(viewType: Int, bestImage: Article2): ViewGroup.LayoutParams {
        // Image spans the item's content width with a 3:2 aspect ratio
        val rssTextViewWidth = itemView.width - itemView.paddingLeft - itemView.paddingRight
        // The image view's existing params object is reused, so the new size is written straight
        // onto it. A new wrap-content object is made only when there is no image view or it has no
        // params.
        val lp = imageView?.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.width = rssTextViewWidth
        // Integer math. For example, a 1080 px cell with 24 px padding on each side gives 1032
        // wide by 688 high.
        lp.height = rssTextViewWidth * 2 / 3
        return lp
    }

    /**
     * True both when no model has been bound yet and when the bound article lacks a best image.
     */
    override fun hasNoBestImage(): Boolean = currentModel?.article?.bestImage == null

}
