package searchui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.publications.adapter.BooksAdapter

/** Asks the books page for its next page while the grid is scrolled towards its end. */
class LoadMoreHelper(private val listener: BooksAdapter.OnBookClickListener, context: Context) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        listener.loadNextPageIfNeeded(layoutManager.findLastVisibleItemPosition() + 1, layoutManager.itemCount)
    }
}
