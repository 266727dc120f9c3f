/*
 * Posted by the layout listeners after line limits change, it asks the title, and any description,
 * image and footer views, to redraw and re-measure.
 */
package app.catalog2

internal class InvalidateViewsRunnable(private val owner: ArticleCardViewHolder) : Runnable {

    override fun run() {
        owner.titleView.invalidate()
        owner.titleView.requestLayout()
        owner.descriptionView?.invalidate()
        owner.descriptionView?.requestLayout()
        owner.imageView?.invalidate()
        owner.imageView?.requestLayout()
        owner.footerView?.invalidate()
        owner.footerView?.requestLayout()
    }
}
