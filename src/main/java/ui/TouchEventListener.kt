package ui

import android.view.MotionEvent

/** Hears the touches that pass through a FrameLayoutInterceptingTouches (before its children get them). */
interface TouchEventListener {
    fun onTouch(event: MotionEvent?)
}
