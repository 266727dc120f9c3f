/*
 * Deferred task that runs the owner's preview layout with the handler, layout manager and best
 * image it captured when it was built; the image may be null.
 */
package app.catalog2

import articles.Article2
import events.PreviewEventHandler
import preview.ArticlePreviewLayoutManager

internal class PreviewLayoutRunnable(private val owner: ArticleFlowViewHolder, private val publicationHandler: PreviewEventHandler?, private val articlePreviewLayoutManager: ArticlePreviewLayoutManager, private val bestImage: Article2?) : Runnable {

    override fun run() {
        owner.layoutPreview(publicationHandler, articlePreviewLayoutManager, bestImage)
    }
}
