package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A player of a page's video or audio link, laid over the page it plays on: at the link's rect,
 * or over the whole screen. The subclass starts and stops playback and lays itself out; the base
 * keeps the full-screen state and the listener the player is closed through.
 */
abstract class BaseVideoView(context: Context) : FrameLayout(context) {

    /** Told when the reader closes the player, so its host can drop it. */
    interface CancelListener {
        fun onCancel(view: BaseVideoView)
    }

    /** The player always covers the whole screen (a phone, or a link that asks for it). */
    @JvmField
    var mForceFullScreen: Boolean = false

    /** The player was switched to full screen by the reader. */
    @JvmField
    var mFullScreen: Boolean = false

    @JvmField
    var mOnCancelListener: CancelListener? = null

    /** The layout params the player had over the page, restored when it leaves full screen. */
    lateinit var mViewParams: ViewGroup.MarginLayoutParams

    /** True from playback start until the player is closed. */
    var isAttached: Boolean = false
        private set

    fun setAttached(attached: Boolean) {
        isAttached = attached
    }

    abstract fun startPlayback(videoUrl: String)

    /** Loads the video at url and plays it (the reader's name for startPlayback). */
    fun loadSource(url: String) = startPlayback(url)

    abstract fun isFullScreen(): Boolean

    /** Moves the player to the link's rect on the page as laid out now. */
    abstract fun applyViewRect(viewRect: RectF)

    /** Stops playback; parentView is the page view the player sits in. */
    abstract fun stopVideo(parentView: ViewGroup)

    /** Stops playback and tells the listener the player is closed. */
    open fun close(parentView: ViewGroup) {
        stopVideo(parentView)
        setAttached(false)
        mOnCancelListener?.onCancel(this)
    }
}
