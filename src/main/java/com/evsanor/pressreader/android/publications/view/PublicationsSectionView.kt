package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.ui3.SectionScrollListener

/** A catalog section: one horizontal row of items, scrolled by SectionScrollListener. */
open class PublicationsSectionView(context: Context) : FrameLayout(context) {

    constructor(context: Context, attrs: android.util.AttributeSet?) : this(context)

    /** What the section's cells subscribe to; cleared when the section leaves the window. */
    val subscription = io.reactivex.disposables.CompositeDisposable()

    /** The section lists issues of one title, and shows their dates. */
    var haveIssues: Boolean = false
    var showDates: Boolean = false

    /** The adapter of the section's cells (pageSize: a cell's cover, px). */
    open fun createAdapter(baseUrl: String, pageSize: android.graphics.Point, mode: com.evsanor.pressreader.android.core.catalog.NewspaperFilter.Mode): RecyclerView.Adapter<*> =
        app.publications.ui.ThumbnailAdapter(baseUrl, pageSize, true, subscription, mode)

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
}
