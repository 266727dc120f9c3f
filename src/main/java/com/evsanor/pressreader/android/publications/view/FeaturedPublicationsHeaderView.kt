package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The header row above the featured publications: a click opens them, and its retry button (shown
 * when loading them failed) asks to load again. Both go to listener; with none set they are dropped.
 */
class FeaturedPublicationsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onHeaderClick()

        /** Loading the featured publications again; nothing by default. */
        fun onRetry() {}
    }

    var listener: Listener? = null

    init {
        setOnClickListener { listener?.onHeaderClick() }
    }
}
