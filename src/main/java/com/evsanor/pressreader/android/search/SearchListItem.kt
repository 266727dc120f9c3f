package com.evsanor.pressreader.android.search

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of the search suggestions list (a history entry, a suggestion, a hot spot or a link such
 * as "advanced search"): its text is titleView; the row is clickable as a whole.
 */
class SearchListItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @JvmField
    val titleView: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        isClickable = true
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
