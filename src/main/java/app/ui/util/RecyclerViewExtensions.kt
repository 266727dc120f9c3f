/*
 * Derives scroll state from the attached children: how many items are left after the last visible
 * one, and how far the list top has scrolled.
 */
package app.ui.util

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

fun RecyclerView.getRemainingItemCount(): Int {
    val adapterPosition = if (childCount > 0) {
        getChildAdapterPosition(getChildAt(childCount - 1))
    } else {
        return -1
    }

    return adapter?.let {
        // Example: with 50 items and the last child at position 44, this gives 6, which counts
        // that child itself.
        it.itemCount - adapterPosition
    } ?: -1
}

fun RecyclerView.getTopScrollFraction(maxScrollDistance: Int): Float {
    val childOffset = if (childCount > 0) {
        val childAt = getChildAt(0)
        val position = getChildAdapterPosition(childAt)
        val manager = layoutManager
        when {
            position != 0 || manager == null -> 1
            else -> manager.getDecoratedTop(childAt) - paddingTop
        }
    } else {
        0
    }
    return when {
        childOffset == 0 -> 0f
        // Example: with the first item 30px above the padding and a max of 120, this gives 0.25.
        // Beyond 120 it caps at 1, as does the sentinel 1 set above.
        childOffset < 0 -> min(maxScrollDistance.toFloat(), -childOffset.toFloat()) / maxScrollDistance
        else -> 1f
    }
}
