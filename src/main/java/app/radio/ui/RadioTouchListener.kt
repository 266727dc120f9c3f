/*
 * Sends every touch on a view to a gesture detector.
 */
package app.radio.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class RadioTouchListener(
    val gestureDetector: GestureDetector,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true consumes every event, whatever the detector makes of it.
        return true
    }
}
