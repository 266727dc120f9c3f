package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import app.publications.ui.PublicationsSearchAdapter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.hola.ipad.stdviewer.R
import io.reactivex.disposables.CompositeDisposable
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.ui3.SectionScrollListener

/** A catalog section: one horizontal row of items, scrolled by SectionScrollListener. */
open class PublicationsSectionView(context: Context) : FrameLayout(context) {

    constructor(context: Context, attrs: AttributeSet?) : this(context)

    /** What the section's cells subscribe to; cleared when the section leaves the window. */
    val subscription = CompositeDisposable()

    /** The section lists issues of one title, and shows their dates. */
    var haveIssues: Boolean = false
    var showDates: Boolean = false

    /** The adapter of the section's cells (pageSize: a cell's cover, px; images from baseUrl): the publications found. */
    open fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): RecyclerView.Adapter<*> =
        PublicationsSearchAdapter(pageSize, subscription)

    open fun hasHeader(): Boolean = true

    open fun getCellWidth(): Int = resources.getDimensionPixelOffset(com.hola.ipad.stdviewer.R.dimen.publications_publication_cell_width)

    open fun getCellHeight(): Int = resources.getDimensionPixelOffset(com.hola.ipad.stdviewer.R.dimen.publications_publication_cell_height)

    open fun getPublicationWidth(): Int = getCellWidth()

    open fun getPublicationHeight(): Int = getCellHeight()

    open fun getItemSpacing(): Int = 0

    /** The padding at the grid's sides (px) and its number of columns. */
    open val gridEdgePadding: Int
        get() = resources.getDimensionPixelOffset(com.hola.ipad.stdviewer.R.dimen.publications_publication_cell_spacing)

    open val gridSpanCount: Int
        get() = 1

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (itemsRecycler.adapter == null) {
            itemsRecycler.setPadding(gridEdgePadding, itemsRecycler.paddingTop, gridEdgePadding, itemsRecycler.paddingBottom)
            itemsRecycler.adapter = createAdapter(context.getString(com.hola.ipad.stdviewer.R.string.server_path),
                android.graphics.Point(getPublicationWidth(), getPublicationHeight()), com.evsanor.pressreader.android.core.catalog.NewspaperFilter.Mode.All)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.clear()
    }

    val itemsRecycler = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    init {
        addView(itemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        itemsRecycler.addOnScrollListener(SectionScrollListener(this))
    }

    /** A subclass's own layout for the row (0: the row built here). */
    open fun getLayoutId(): Int = 0

    /** Where the row is scrolled to, to come back to it. */
    fun getRecyclerState(): Parcelable? = itemsRecycler.layoutManager?.onSaveInstanceState()

    /** Shows the publications found by query in a new adapter, scrolled as state (getRecyclerState) keeps it. */
    fun setItems(items: List<HubItemView.Publication>, query: String, state: Any?) {
        val size = Point(
            getPublicationWidth(),
            getPublicationHeight()
        )
        val adapter = createAdapter(context.getString(R.string.server_path), size, NewspaperFilter.Mode.All) as PublicationsSearchAdapter
        adapter.query = query
        adapter.setItems(items)
        itemsRecycler.adapter = adapter
        itemsRecycler.layoutManager?.onRestoreInstanceState(state as? Parcelable)
    }
}
