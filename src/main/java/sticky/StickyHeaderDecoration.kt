package sticky

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a list's section header in view: once the list's first row has scrolled away, the header
 * held in container is shown, just below the toolbar (which may itself be sliding out); while the
 * first row is in view the header stays hidden.
 */
class StickyHeaderDecoration(
    private val toolbar: Toolbar,
    private val container: FrameLayout
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val stuck = layoutManager.findFirstVisibleItemPosition() > 0
        container.visibility = if (stuck) View.VISIBLE else View.INVISIBLE
        if (stuck) {
            container.translationY = (toolbar.bottom + toolbar.translationY).coerceAtLeast(0f)
        }
    }
}
