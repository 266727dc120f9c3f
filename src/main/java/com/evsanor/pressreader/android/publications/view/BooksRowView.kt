package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The hub's horizontal row of book covers (HubItemView.Books). Its loader stands in front of the
 * covers: scrolled back to its start, the row asks its listener for the next page of books.
 */
class BooksRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    interface Listener {
        fun onLoadMore()
    }

    var listener: Listener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx < 0 && !recyclerView.canScrollHorizontally(-1)) listener?.onLoadMore()
            }
        })
    }
}
