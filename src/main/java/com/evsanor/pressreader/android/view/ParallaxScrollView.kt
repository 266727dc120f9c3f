package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The scrolling column of an article; it tells its listener how far it scrolled (the header's parallax follows it). */
open class ParallaxScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    /** Told the column's new and old scroll offset. */
    interface OnScrollListener {
        fun onScrollChanged(view: ParallaxScrollView, y: Int, oldY: Int) {
        }
    }

    var onScrollListener: OnScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollListener?.onScrollChanged(this, t, oldt)
    }
}
