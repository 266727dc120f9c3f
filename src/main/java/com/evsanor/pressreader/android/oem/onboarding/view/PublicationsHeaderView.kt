/*
 * Shows a browse header as a vertical stack with the title above the caption; both views are built
 * once in init and refilled by bind, so the view can be reused for another header.
 */
package com.evsanor.pressreader.android.oem.onboarding.view

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import browse.BrowseItem

/** A header of the onboarding grid: its title (larger for the top and big ones) over its caption. */
class PublicationsHeaderView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val caption = TextView(context)

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(title)
        addView(caption)
    }

    fun bind(header: BrowseItem.Header) {
        title.text = header.title
        // Size Normal gives a 16sp title, and every other size gives 22sp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (header.size == BrowseItem.Size.Normal) 16f else 22f)
        caption.text = header.caption
        // GONE rather than INVISIBLE, so an empty caption leaves no gap under the title.
        caption.visibility = if (header.caption.isEmpty()) GONE else VISIBLE
    }
}
