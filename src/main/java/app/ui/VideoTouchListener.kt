package app.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.evsanor.pressreader.android.view.VideoView
import com.hola.ipad.stdviewer.R

/**
 * Set on a prepared video player: a tap shows or hides its control panel. Audio keeps the panel
 * shown, since it is the only thing the player shows.
 */
class VideoTouchListener(private val videoView: VideoView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) {
            return true
        }
        if (videoView.audio) {
            return false
        }
        val panel = videoView.findViewById<View>(R.id.control_panel) ?: return false
        panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        return true
    }
}
