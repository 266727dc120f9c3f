package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A publications section's header row: a click goes to listener (the section's list); with none
 * set it is dropped.
 */
class PublicationsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onHeaderClick()
    }

    var listener: Listener? = null

    init {
        setOnClickListener { listener?.onHeaderClick() }
    }
}
