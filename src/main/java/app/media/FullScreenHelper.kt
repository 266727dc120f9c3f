package app.media

import android.view.View
import android.view.ViewGroup
import com.evsanor.pressreader.android.view.BaseVideoView

/**
 * Keeps where a player sat before it was moved to full screen (its parent and layout params), so
 * that it can be put back there.
 */
class FullScreenHelper(
    val playerView: View,
    private val originalParent: ViewGroup?,
    private val originalParams: ViewGroup.LayoutParams?
) {
    /** Takes the player out of parent (the full-screen container) and back to where it sat. */
    fun restore(parent: ViewGroup) {
        parent.removeView(playerView)
        val target = originalParent ?: return
        if (originalParams != null) {
            target.addView(playerView, originalParams)
        } else {
            target.addView(playerView)
        }
    }

    /**
     * The cancel listener of a player shown through a helper: closing the player tells the host's
     * listener; the full-screen toggle finds the helper through it.
     */
    class CancelListener(val helper: FullScreenHelper, private val host: BaseVideoView.CancelListener?) :
        BaseVideoView.CancelListener {
        override fun onCancel(view: BaseVideoView) {
            host?.onCancel(view)
        }
    }
}
