/*
 * Recomputes the expand text and action view sizes of a NewspaperPageView each time its layout
 * bounds actually change. The last bounds are kept in a shared Ref, so repeated callbacks with the
 * same bounds do nothing. The expand text is limited to the lines the summary leaves free out of
 * four and gets its label. When the holder is expanded, the summary and expand text are measured
 * with StaticLayout at the holder's width to set the action view's height. A UiTask is always
 * posted at the end.
 */
package app.catalog2

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import feed.ArticleFlowData
import kotlin.jvm.internal.Ref
import app.search.UiTask

class  LayoutHeightListener(
    private val lastLayout: Ref.ObjectRef<ArticleFlowViewHolder.Bounds>,
    private val holder: NewspaperPageView,
    private val style: ArticleFlowData
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val bounds=ArticleFlowViewHolder.Bounds( left,  top, right, bottom,  oldLeft, oldTop, oldRight, oldBottom)
        // Compared with ==; equal bounds mean this layout was already handled.
        if (bounds == lastLayout.element) return
        lastLayout.element = bounds
        val summary = holder.summaryView
        val expand = holder.expandButton
        // The expand text gets the lines the summary leaves free out of four
        val linesFree: Int = Math.max(
            0,
            4 - summary.lineCount
        )
        expand.setMaxLines(linesFree)
        ArticleFlowViewHolder.setExpandLabel(expand, style.expandLabel)




        if (holder.expanded) {
            // Measures the summary text at holder.width with the summary's paint, independent of
            // the view's current size.
            val textLayout = StaticLayout(
                summary.text, summary.getPaint(),
                holder.width, Layout.Alignment.ALIGN_NORMAL,
                1.0f, 1.0f, true
            )

            // With maxLines 3 and text wrapping to 5 lines, 3 lines count, so the bottom of line
            // index 2 is used.
            val lines = Math.min(summary.getMaxLines(), textLayout.lineCount)
            val footer = holder.footerView
            if (footer != null) {

                val lp = footer.getLayoutParams() as ViewGroup.MarginLayoutParams
                // bottom of the last shown summary line plus the footer's height and bottom margin
                val actionHeight = textLayout.getLineBottom(lines - 1) + lp.height +
                        lp.bottomMargin
                val textHeight = if (expand != null &&
                    expand.getText() != null && expand.getText().length > 0
                ) {
                    val layout = StaticLayout(
                        expand.getText(), expand.getPaint(),
                        holder.width, Layout.Alignment.ALIGN_NORMAL,
                        1.0f, 1.0f, true
                    )
                    // Uses the view's own current lineCount, capped by its maxLines, to pick the
                    // last line measured in the layout.
                    val lines = Math.min(expand.getMaxLines(), expand.lineCount)
                    layout.getLineBottom(lines - 1)
                } else {
                    0
                }

                val lpAction = holder.actionView?.getLayoutParams()
                // the action view spans the summary, the footer and the expand text
                if (lpAction != null) {
                    // E.g. summary bottom 120 + footer 40 + margin 8 = 168, plus 30 for the expand
                    // text, gives 198.
                    lpAction.height = actionHeight + textHeight
                }
            }
        }
        // Posted 1 ms later whether or not the holder is expanded.
        summary.postDelayed(
            UiTask(2, holder),
            1
        )
    }
}
