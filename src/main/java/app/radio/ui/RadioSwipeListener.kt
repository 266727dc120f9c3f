/*
 * Turns fling gestures into four optional swipe callbacks.
 */
package app.radio.ui

import android.view.GestureDetector
import android.view.MotionEvent

class RadioSwipeListener(
    val swipeEnabled: Boolean,
    val onSwipeLeft: (() -> Unit)?,
    val onSwipeRight: (() -> Unit)?,
    val onSwipeUp: (() -> Unit)?,
    val onSwipeDown: (() -> Unit)?,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        event1: MotionEvent?,
        event2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // The larger velocity sets the axis, and equal speeds count as vertical. Horizontal swipes
        // always fire, but vertical ones fire only when swipeEnabled is true. The method reports
        // every fling as handled, even when no callback is set.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX < 0) {
                onSwipeLeft?.invoke()
            } else {
                onSwipeRight?.invoke()
            }
        } else if (swipeEnabled) {
            if (velocityY < 0) {
                onSwipeUp?.invoke()
            } else {
                onSwipeDown?.invoke()
            }
        }
        return true
    }
}
