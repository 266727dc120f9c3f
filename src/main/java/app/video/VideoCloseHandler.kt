package app.video

import android.view.View
import android.view.ViewGroup
import com.evsanor.pressreader.android.view.BaseVideoView

/** Closes a video player (kind 1: the inline player): stops playback and tells its cancel listener. */
class VideoCloseHandler(private val videoView: BaseVideoView, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val parent = videoView.parent as? ViewGroup ?: return
        videoView.close(parent)
    }
}
