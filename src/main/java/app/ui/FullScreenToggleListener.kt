/*
 * Toggles a VideoView between its place on the page and full screen when clicked. In forced
 * full-screen mode it only returns the helper's player view to its parent. Otherwise it saves the
 * current margins before going full screen and runs a 350 ms animation whose frames a
 * FullScreenAnimationListener applies, using the screen size and the view's params. It then flips
 * mFullScreen.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import app.media.FullScreenHelper
import display.DisplayUtils
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.view.VideoView

class FullScreenToggleListener(val videoView: VideoView) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (videoView.mForceFullScreen) {
            // This checks the listener's type before casting, rather than checking
            // hasFullScreenHelper.
            if (videoView.mOnCancelListener is FullScreenHelper.CancelListener) {
                val helper = (videoView.mOnCancelListener as FullScreenHelper.CancelListener).helper
                val parent = helper.playerView.parent as ViewGroup
                helper.restore(parent)
                parent.postInvalidate()
            }
        } else {
            val viewParams = videoView.layoutParams as ViewGroup.MarginLayoutParams
            // Drives progress from 0 to 1 (back to the page) or from 1 to 0 (to full screen) over
            // 350 ms, accelerating, and plays once.
            val animator = if (videoView.mFullScreen) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)
            animator.setDuration(350.toLong())
            animator.setInterpolator(AccelerateInterpolator())
            animator.setRepeatCount(0)
            val point = DisplayUtils.getScreenSize(videoView.context)
            if (!videoView.mFullScreen) {
                videoView.mVideoView.alpha = 1f
                // mViewParams is a lateinit property; it keeps the params from before full screen
                videoView.mViewParams = ViewGroup.MarginLayoutParams(viewParams)
            }
            animator.addUpdateListener(FullScreenAnimationListener(animator, point!!, viewParams, videoView))
            videoView.mFullScreenButton.setImageResource(R.drawable.am_fullscreen)
            animator.start()
            // For audio, the video surface is made transparent in either direction, overriding the
            // alpha of 1 that is set above when entering full screen.
            if (videoView.audio) {
                videoView.mVideoView.alpha = 0f
            }
            // This is flipped last, so the animator direction and the params saved above both used
            // the state from before the click.
            videoView.mFullScreen = !videoView.mFullScreen
        }
    }
}
