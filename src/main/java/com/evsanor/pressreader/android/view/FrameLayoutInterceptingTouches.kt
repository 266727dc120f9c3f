package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import ui.TouchEventListener

/** A frame that tells its listener of every touch on its children; the children still get them. */
class FrameLayoutInterceptingTouches(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var interceptTouchListener: TouchEventListener? = null

    fun setInterceptTouchListener(listener: TouchEventListener?) {
        interceptTouchListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        interceptTouchListener?.onTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
