package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.catalog3.FilterItem

/**
 * The row of the filters a publications screen is shown with (country, language, category...),
 * one chip each; a tap tells the listener. Hidden while there are none.
 */
class PublicationsFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val chips = LinearLayout(context)
    var listener: ((FilterItem, View) -> Unit)? = null
    var filters: List<FilterItem> = emptyList()
        private set

    init {
        addView(chips)
        visibility = GONE
    }

    fun setFilters(list: List<FilterItem>?, @Suppress("UNUSED_PARAMETER") animate: Boolean) {
        filters = list ?: emptyList()
        chips.removeAllViews()
        for (item in filters) {
            chips.addView(TextView(context).apply {
                text = item.label
                setPadding(24, 12, 24, 12)
                setOnClickListener { listener?.invoke(item, it) }
            })
        }
        visibility = if (filters.isEmpty()) GONE else VISIBLE
    }
}
