package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog3.FilterAdapter
import app.catalog3.FilterItem
import app.catalog3.FilterSettings
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.hola.ipad.stdviewer.R
import display.DisplayUtils

/**
 * The row of the filters a publications screen is shown with (country, language, category...),
 * one chip each; a tap tells the listener. Hidden while there are none. It also shows a filter's
 * choice list (FilterStateHandler: prepare, then the list's adapter); a pick is the selection.
 */
class PublicationsFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val row = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
    private val title = TextView(context)
    private val items = RecyclerView(context).apply {
        id = R.id.publications_filter_items_view
        layoutManager = LinearLayoutManager(context)
    }

    /** The choice list: its title over its items. */
    val container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(title)
        addView(items)
        visibility = GONE
    }
    var listener: ((FilterItem, View) -> Unit)? = null

    /** Told the filter a pick in the choice list narrowed. */
    var onFilterSelected: ((NewspaperFilter) -> Unit)? = null
    var filters: List<FilterItem> = emptyList()
        private set

    /** On tablets the choice list drops down under the tapped view, elsewhere it slides up. */
    val isDropDown: Boolean
        get() = DisplayUtils.isTablet()

    init {
        addView(row)
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
    }

    fun setFilters(list: List<FilterItem>?, @Suppress("UNUSED_PARAMETER") animate: Boolean) {
        filters = list ?: emptyList()
        // one chip a filter (FilterAdapter); a tap tells the listener
        val rowWidth = if (width > 0) width else resources.displayMetrics.widthPixels
        row.adapter = FilterAdapter(context, ArrayList(filters), FilterSettings.forWidth(rowWidth)).apply {
            listener = FilterAdapter.OnFilterClickListener { item, view -> this@PublicationsFilterView.listener?.invoke(item, view) }
        }
        visibility = if (filters.isEmpty()) GONE else VISIBLE
    }

    /** Shows the choice list under the title (its adapter is set next), with the decoration. */
    fun prepare(title: String?, decoration: RecyclerView.ItemDecoration?) {
        this.title.text = title
        while (items.itemDecorationCount > 0) items.removeItemDecorationAt(0)
        decoration?.let { items.addItemDecoration(it) }
        row.visibility = GONE
        container.visibility = VISIBLE
    }

    /** A pick: the choice list closes and the narrowed filter is told. */
    fun select(filter: NewspaperFilter) {
        container.visibility = GONE
        row.visibility = VISIBLE
        setFilters(filters, false)
        onFilterSelected?.invoke(filter)
    }
}
