package app.catalog2

import android.view.View
import app.ui.BaseViewHolder
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.FeedItemModel
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection

abstract class ParallaxViewHolder<T : FeedItemModel>(itemView: View) : BaseViewHolder(itemView) {

    protected val parallaxPlaceholder: View? = itemView.findViewById(R.id.paralax_placeholder)
    /**
     * -1 means the placeholder has not been sized since this holder was created.
     */
    @JvmField protected var placeholderHeight: Int = -1

    open fun updateParallax(scrollY: Int) {
        parallaxPlaceholder?.also { placeholder ->
            val newHeight = scrollY / 5
            // Once sized, the placeholder only ever shrinks.
            if (placeholderHeight == -1 || placeholderHeight > newHeight) {
                // For example, 100 then 60 is applied, but a later 120 is ignored.
                placeholderHeight = newHeight
                placeholder.apply {
                    // Zero or negative heights hide the placeholder instead of giving it an empty
                    // size.
                    if (newHeight <= 0) {
                        visibility = View.GONE
                    } else {
                        val params = layoutParams
                        params.height = newHeight
                        layoutParams = params
                        visibility = View.VISIBLE
                    }
                }

            }
        }

    }

    fun configureHideRule() {
        // Only article-flow holders get the rule; other subclasses keep their existing hideRule.
        if (this is ArticleFlowViewHolder) {
            hideRule = HideIfNotRssFeed
        }
    }

    abstract fun bind(service: Service, model: T, listener: ArticleListener, publicationHandler: PreviewEventHandler?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection)

    /**
     * The row holders name their recycle step release(), clear() or unbind(); a holder overrides
     * the one it uses (or recycle() itself), and recycle() runs them when the row is recycled.
     */
    open fun release() {}

    open fun clear() {}

    open fun unbind() {}

    override fun recycle() {
        release()
        clear()
        unbind()
    }
}
