package app.ui

import android.animation.ValueAnimator
import android.graphics.Point
import android.view.ViewGroup
import com.evsanor.pressreader.android.view.VideoView

/**
 * Moves a full-screen player back to its place on the page as the animator runs from 0 to 1: its
 * size goes from the screen's (screenSize) to the page rect's (the player's mViewParams) and its
 * margins from 0 to that rect's. params are the player's layout params, changed in place.
 */
class FullScreenAnimationListener(
    private val animator: ValueAnimator,
    private val screenSize: Point,
    private val params: ViewGroup.MarginLayoutParams,
    private val videoView: VideoView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animator.animatedValue as Float
        val target = videoView.mViewParams
        params.width = lerp(screenSize.x, target.width, progress)
        params.height = lerp(screenSize.y, target.height, progress)
        params.leftMargin = lerp(0, target.leftMargin, progress)
        params.topMargin = lerp(0, target.topMargin, progress)
        videoView.layoutParams = params
    }

    private fun lerp(from: Int, to: Int, progress: Float): Int = (from + (to - from) * progress).toInt()
}
