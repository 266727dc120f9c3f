package app.ui.util

import androidx.recyclerview.widget.RecyclerView

/** The list helpers (RecyclerViewExtensions) as plain calls. */
object RecyclerViewUtils {
    /** How many items lie past the last one shown. */
    fun getRemainingItemCount(recyclerView: RecyclerView): Int = recyclerView.getRemainingItemCount()
}
