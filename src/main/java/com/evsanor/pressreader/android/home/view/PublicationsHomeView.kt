package com.evsanor.pressreader.android.home.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.ui.ThumbnailAdapter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.hola.ipad.stdviewer.R
import io.reactivex.disposables.CompositeDisposable

/**
 * The home's row of publications: one cell a title or issue (cover, title and date), side by
 * side in a list that scrolls across; a cell opens its issue.
 */
class PublicationsHomeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Told of taps on the row (the list's item click listener). */
    interface Listener {
        fun onItemClick(v: View)
        fun onItemLongClick(v: View)
        fun onClick(v: View) = onItemClick(v)
    }

    var listener: Listener? = null

    /** The row shows one title's latest issues. */
    var isSingleTitle = false

    /** The filter the row's titles were loaded with. */
    var idObject: Any? = null

    private val subscription = CompositeDisposable()
    private val list = RecyclerView(context)

    init {
        orientation = VERTICAL
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        list.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows the publications, their covers read from baseUrl; state is the list's scroll state
     * to restore (null starts at the first cell).
     */
    fun bindPublications(items: List<HubItemView.Publication>, baseUrl: String, state: Parcelable?, mode: NewspaperFilter.Mode) {
        subscription.clear()
        val size = Point(
            resources.getDimensionPixelSize(R.dimen.publications_publication_cell_width),
            resources.getDimensionPixelSize(R.dimen.publications_publication_cell_height)
        )
        list.adapter = ThumbnailAdapter(baseUrl, size, true, subscription, mode).apply { this.items = items }
        state?.let { list.layoutManager?.onRestoreInstanceState(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        list.adapter?.notifyDataSetChanged()
    }

    override fun onDetachedFromWindow() {
        subscription.clear()
        super.onDetachedFromWindow()
    }
}
