package searchresults

import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView

/** Rows put in at the top of the search's result list (new results) show from the top: the list goes back up. */
class ItemsAdapterObserver(
    private val recycler: RecyclerView,
    private val view: SearchResultsArticlesView
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0 && view.isAttachedToWindow) {
            recycler.scrollToPosition(0)
        }
    }
}
