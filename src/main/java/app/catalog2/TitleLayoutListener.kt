/*
 * Layout listener on a card's title. Each time the title's bounds change, it splits a five-line
 * budget between title and description, fills the description and attaches the description's own
 * layout listener. It then posts a relayout of the card's views.
 */
package app.catalog2

import android.view.View
import feed.ArticleFlowData
import kotlin.jvm.internal.Ref
import preview.ArticlePreviewHelper

class TitleLayoutListener(private val layoutState: Ref.ObjectRef<ArticleFlowViewHolder.LayoutState>, private val owner: ArticleCardViewHolder, private val articleCardView: ArticleFlowData) :
        View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val newState = ArticleFlowViewHolder.LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        // Skips the work when the bounds equal the last ones stored in this listener's layout
        // state.
        if (newState != layoutState.element) {
            layoutState.element = newState

            val titleView = owner.titleView
            val descriptionView = owner.descriptionView

            // Title and description share a budget of five lines.
            if (descriptionView != null) {
                descriptionView.maxLines = maxOf(0, 5 - titleView.lineCount)
                descriptionView.visibility = View.VISIBLE
                ArticlePreviewHelper.prepareTextView(descriptionView)
                ArticleFlowViewHolder.setArticleText(descriptionView, articleCardView.article)
                // Once attached, the description listener recomputes the description's limit from
                // the title whenever the description itself relays out.
                descriptionView.addOnLayoutChangeListener(owner.descriptionListener)
            }

            // Example: a title laid out on 7 lines is capped at 5 and leaves the description 0; on
            // 2 lines it keeps 2 and leaves 3.
            titleView.maxLines = minOf(5, titleView.lineCount)
            // The one-millisecond delay moves the invalidate and relayout requests out of the
            // current layout callback.
            titleView.postDelayed(InvalidateViewsRunnable(owner), 1)
        }
    }
}
