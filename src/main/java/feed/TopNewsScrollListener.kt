package feed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import collection.CollectionAdapter

/**
 * Pages a top-news feed: when the list is scrolled down to within a few rows of its end, the
 * next page of the feed is loaded.
 */
class TopNewsScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) {
            return
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val adapter = recyclerView.adapter as? CollectionAdapter ?: return
        val last = layoutManager.findLastVisibleItemPosition()
        if (last != RecyclerView.NO_POSITION && last >= adapter.itemCount - PRELOAD_ROWS) {
            adapter.loadMore()
        }
    }

    companion object {
        /** How close to the end a page is asked for. */
        const val PRELOAD_ROWS = 4
    }
}
