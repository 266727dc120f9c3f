package grid

import androidx.recyclerview.widget.GridLayoutManager
import collection.CollectionAdapter
import feed.ArticleFlowData

/** How many of a result list's columns a row takes: on a tablet an article card takes one, every other row all of them. */
object SpanSizeFactory {
    fun create(tablet: Boolean, adapter: CollectionAdapter, spanCount: Int): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (tablet && adapter.getItemAt(position)?.model is ArticleFlowData) 1 else spanCount
        }
}
