package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import display.DisplayUtils

/** Keeps the cards of a feed list apart: the same gap on every side of each row. */
class SpacingDecoration(private val spacingDp: Int = 4) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spacing = DisplayUtils.dpToPx(spacingDp)
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
