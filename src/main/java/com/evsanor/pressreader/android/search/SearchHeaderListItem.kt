package com.evsanor.pressreader.android.search

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView

/** The header row of a group of the search suggestions list (sources, hot spots, history); its text is txtTitle. */
class SearchHeaderListItem(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val txtTitle: TextView = TextView(context)

    init {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        setPadding(padding * 2, padding, padding * 2, padding)
        txtTitle.setTypeface(txtTitle.typeface, Typeface.BOLD)
        addView(txtTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
