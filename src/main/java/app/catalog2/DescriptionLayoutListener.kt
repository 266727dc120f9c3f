/*
 * Layout listener on a card's description view. When the bounds change, it resets the
 * description's line limit from the title's line count, refills the text and posts a relayout of
 * the card's views.
 */
package app.catalog2

import android.view.View
import feed.ArticleFlowData
import kotlin.jvm.internal.Ref

class DescriptionLayoutListener(private val layoutState: Ref.ObjectRef<ArticleFlowViewHolder.LayoutState>, private val owner: ArticleCardViewHolder, private val articleCardView: ArticleFlowData) :
        View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val newState = ArticleFlowViewHolder.LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        // The work is skipped when the new bounds equal the stored ones, so the refill and posted
        // relayout run only after a real change.
        if (newState != layoutState.element) {
            layoutState.element = newState

            val titleView = owner.titleView
            // This listener is only created and attached when the card has a description view, so
            // the description view is treated as non-null.
            val descriptionView = owner.descriptionView!!

            // Example: a three-line title leaves the description 2 lines, and a title of five or
            // more lines leaves it 0.
            descriptionView.maxLines = maxOf(0, 5 - titleView.lineCount)
            ArticleFlowViewHolder.setArticleText(descriptionView, articleCardView.article)

            titleView.postDelayed(InvalidateViewsRunnable(owner), 1)
        }
    }
}
