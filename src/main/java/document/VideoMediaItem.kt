package document

import android.view.View
import android.view.ViewGroup
import app.newspaper.listeners.RichMediaVideoData
import com.evsanor.pressreader.android.view.BaseVideoView

/**
 * A video, YouTube or audio link on a page: the clip's source, the frame it plays in on the page,
 * and the player the reader puts over the page for it (built once, on the first tap).
 */
class VideoMediaItem(
    type: Type,
    @JvmField val source: String,
    @JvmField val frame: Frame,
    @JvmField var autoPlay: Boolean,
    @JvmField val playerSettings: String?
) : MediaItem(type) {

    /** The clip's size on the page, in pixels. */
    class Frame(@JvmField val width: Int, @JvmField val height: Int)

    lateinit var analyticsInfo: RichMediaVideoData

    /** The player is in the reader's window. */
    @JvmField
    var attached: Boolean = false

    @JvmField
    var playerView: BaseVideoView? = null

    /** Told when the player is closed: it leaves the window and is built again on the next tap. */
    val playerListener: BaseVideoView.CancelListener = object : BaseVideoView.CancelListener {
        override fun onCancel(view: BaseVideoView) {
            (view.parent as? ViewGroup)?.removeView(view)
            attached = false
            if (playerView === view) {
                playerView = null
            }
        }
    }

    override fun isPlaying(): Boolean = attached && playerView?.isAttached == true

    override fun resume() {
        playerView?.visibility = View.VISIBLE
    }

    override fun release(parent: ViewGroup?) {
        val player = playerView ?: return
        if (parent != null) {
            player.close(parent)
        }
        (player.parent as? ViewGroup)?.removeView(player)
        attached = false
        playerView = null
    }

    override fun handleBack(parent: ViewGroup?): Boolean {
        if (!attached || playerView == null) {
            return false
        }
        release(parent)
        return true
    }
}
