package scroll

import androidx.recyclerview.widget.RecyclerView

object ScrollUtils {
    /**
     * How far the list has scrolled under a toolbar of the given height: 0 at the top, 1 once it
     * scrolled a toolbar's height or more.
     */
    @JvmStatic
    fun getRemainingItemCount(height: Int, recyclerView: RecyclerView): Float =
        if (height <= 0) 1f else (recyclerView.computeVerticalScrollOffset().toFloat() / height).coerceIn(0f, 1f)
}
