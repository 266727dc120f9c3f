package app.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Keeps the given space (px) to the right of and below each cell of a grid of spanCount columns. */
class GridSpacingDecoration(spacing: Int) : RecyclerView.ItemDecoration() {
    var spacing: Int = spacing
    var spanCount: Int = 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, spacing, spacing)
    }
}
