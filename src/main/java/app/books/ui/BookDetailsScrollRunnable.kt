/*
 * Runs after the description collapses. It first sums view y positions up to the enclosing
 * NestedScrollView and stops when the description already lies inside the visible rect. Otherwise
 * it sums top offsets up to the scroll view and smooth-scrolls that offset to the top edge.
 */
package app.books.ui

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import com.evsanor.pressreader.android.books.BookDetailsFragment

// Scrolls the details container to the target view unless the target is already fully visible.
class BookDetailsScrollRunnable(private val fragment: BookDetailsFragment) : Runnable {
    override fun run() {
        val container = fragment.scrollView ?: return
        fragment.bookDescriptionView?.let { target ->
            val scrollBounds = Rect()
            container.getDrawingRect(scrollBounds)

            // Adds each ancestor's y until a NestedScrollView is reached, giving the target's top
            // in the content coordinates that getDrawingRect reports; for example, y 40 inside a
            // child at y 300 gives 340.
            var top: Float = 0f
            var child: View = target
            while (child !is NestedScrollView) {
                top += child.y
                child = child.parent as View
            }
            val bottom = target.height + top

            // The comparisons are strict, so a target touching either visible edge still triggers
            // the scroll.
            if (scrollBounds.top < top && scrollBounds.bottom > bottom) return
        }
        fragment.scrollView?.let { scrollView ->
            fragment.bookDescriptionView?.let { target ->
                var yOffset = target.top
                var parentView = target.parent
                var maxDepth = 0
                // The walk is capped at 10 ancestors; if the scroll view isn't met by then,
                // yOffset keeps the partial sum.
                while (maxDepth < 10) {
                    val view = parentView as View
                    if (view == scrollView) break
                    yOffset += view.top
                    parentView = view.parent
                    maxDepth++
                }
                // Both deltas are target minus current, so the scroll ends with x at 0 and the
                // target's top at the viewport's top.
                scrollView.smoothScrollBy(0 - scrollView.scrollX, yOffset - scrollView.scrollY)
            }
        }
    }
}
