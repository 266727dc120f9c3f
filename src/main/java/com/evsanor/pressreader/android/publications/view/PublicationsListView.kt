package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.adapter.HubItemsAdapter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView

/** The titles of a publications list: a grid of covers (other rows span the grid's width). */
class PublicationsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Told when a title of the list is tapped. */
    interface Listener {
        fun onPublicationClick(item: HubItem.Newspaper)
    }

    private val adapter = HubItemsAdapter()
    private var haveIssues = false

    /** The grid's columns: COLUMNS covers a row, or one title a row in the list layout (setLayoutMode). */
    private var columns = COLUMNS

    val itemsRecycler = RecyclerView(context).apply {
        layoutManager = GridLayoutManager(context, COLUMNS).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (this@PublicationsListView.adapter.currentList.getOrNull(position) is HubItemView.Publication) 1 else columns
            }
        }
        adapter = this@PublicationsListView.adapter
    }

    init {
        addView(itemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the items; the cells give the titles' latest issue dates when the list has issues. */
    fun bindItems(items: List<HubItemView<*>>, searchText: String?, mode: NewspaperFilter.Mode) {
        adapter.showDates = haveIssues
        adapter.submitList(items)
    }

    /** The list toolbar's layout switch: the titles one a row (LayoutMode.List) or in the grid. */
    fun setLayoutMode(mode: app.catalog3.LayoutMode) {
        columns = if (mode == app.catalog3.LayoutMode.List) 1 else COLUMNS
        (itemsRecycler.layoutManager as GridLayoutManager).spanCount = columns
    }

    fun setHaveIssues(haveIssues: Boolean) {
        this.haveIssues = haveIssues
    }

    /** Told when the list nears its end (ListLoadMoreScrollListener), where the screen pages the list. */
    interface LoadMoreListener {
        fun onLoadMore(view: PublicationsListView)
    }

    var loadMoreListener: LoadMoreListener? = null

    init {
        itemsRecycler.addOnScrollListener(app.publications.ui3.ListLoadMoreScrollListener(this))
    }

    fun setListener(listener: Listener) {
        adapter.listener = listener
    }

    companion object {
        const val COLUMNS = 3
    }
}
