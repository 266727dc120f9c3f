/*
 * Simulates a tap at the center of a VideoWebView's area by dispatching a synthesized press and
 * then a release to a parent ViewGroup. Because it is a Runnable, it can be posted to a view's
 * message queue.
 */
package app.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.evsanor.pressreader.android.view.VideoWebView

class CenterTapRunnable(val videoView: VideoWebView, val parent: ViewGroup) :
    Runnable {

    override fun run() {
        val time = SystemClock.uptimeMillis()
        val rect = videoView.mViewParams
        // The center is in the parent's coordinates: for example, leftMargin 20 and width 300 give
        // x 170.
        val centerX = rect.leftMargin + (rect.width / 2) + 0
        val centerY = rect.topMargin + (rect.height / 2) + 0
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP, and the release is timed after the
        // press ends.
        val motionEvent = MotionEvent.obtain(
            time,
            100 + time,
            0,
            (0 + centerX).toFloat(),
            centerY.toFloat(),
            0
        )
        val motionEvent2 = MotionEvent.obtain(
            time + 101,
            time + 300,
            1,
            (0 + centerX).toFloat(),
            centerY.toFloat(),
            0
        )
        parent.dispatchTouchEvent(motionEvent)
        parent.dispatchTouchEvent(motionEvent2)
    }
}
