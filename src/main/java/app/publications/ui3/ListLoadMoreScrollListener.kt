/*
 * Asks the list view's load-more listener for more items whenever fewer than five items remain
 * below the visible range. Both scroll-state changes and scroll movement trigger the check.
 */
package app.publications.ui3

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.pressreader.android.publications.view.PublicationsListView

import app.ui.util.getRemainingItemCount

class ListLoadMoreScrollListener(
    val listView: PublicationsListView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The range 0 until 5 accepts 0–4. With 4 remaining it loads, with 5 or -1 it does not.
        recyclerView.getRemainingItemCount()
            .takeIf { it in 0 until 5 }
            ?.run {
                listView.loadMoreListener?.onLoadMore(listView)
            }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Because both callbacks check, one gesture can call onLoadMore several times.
        recyclerView.getRemainingItemCount()
            .takeIf { it in 0 until 5 }
            ?.run {
                listView.loadMoreListener?.onLoadMore(listView)
            }
    }
}
