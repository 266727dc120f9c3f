package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A popup panel of filters laid over a screen; its close button hides it (ActionClickListener). */
class FilterPopup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun setShowPopup(show: Boolean) {
        visibility = if (show) VISIBLE else GONE
    }
}
