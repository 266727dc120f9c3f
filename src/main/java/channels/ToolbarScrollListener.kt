package channels

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

/** Raises the toolbar above the list once the list is scrolled away from its top. */
class ToolbarScrollListener(private val toolbar: Toolbar) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        toolbar.elevation = if (recyclerView.canScrollVertically(-1)) 8f else 0f
    }
}
