/*
 * Paints dividers between RecyclerView items. getItemOffsets reserves thickness pixels before
 * every item except the first, and onDraw fills that gap with the paint. For HORIZONTAL the gap
 * lies left of each item and is shortened by the top and bottom margins read from the resource
 * ids. For VERTICAL it lies above each item at the item's full width.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A line between the cells of a list: vertical lines between side-by-side cells (HORIZONTAL), else horizontal ones. */
class DividerDecoration(context: Context, private val params: SpacingParams, private val orientation: Orientation) :
    RecyclerView.ItemDecoration() {

    enum class Orientation { HORIZONTAL, VERTICAL }

    /**
     * This is an ARGB colour: black with alpha 0x1F out of 0xFF, so the line is faint.
     */
    private val paint = Paint().apply { color = 0x1F000000 }
    private val marginTop = context.resources.getDimensionPixelOffset(params.marginTopRes)
    private val marginBottom = context.resources.getDimensionPixelOffset(params.marginBottomRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This skips adapter position 0 and also NO_POSITION (-1), which a view has while it is
        // being removed.
        if (parent.getChildAdapterPosition(view) <= 0) return
        if (orientation == Orientation.HORIZONTAL) outRect.left = params.thickness else outRect.top = params.thickness
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) <= 0) continue
            if (orientation == Orientation.HORIZONTAL) {
                val right = child.left.toFloat()
                // The rect covers the thickness pixels just left of the child, which is the gap
                // reserved above. For example, child.left 100 and thickness 2 fill x from 98 to
                // 100.
                c.drawRect(right - params.thickness, (child.top + marginTop).toFloat(), right, (child.bottom - marginBottom).toFloat(), paint)
            } else {
                val bottom = child.top.toFloat()
                // Unlike the horizontal case, no margins apply, and the line spans the child's
                // full width.
                c.drawRect(child.left.toFloat(), bottom - params.thickness, child.right.toFloat(), bottom, paint)
            }
        }
    }
}
