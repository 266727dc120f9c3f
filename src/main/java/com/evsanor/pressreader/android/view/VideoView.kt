/*
 * Plays a media URL in a framework VideoView with its own control panel. startPlayback sets the
 * path, starts playback and, in audio mode, shows a logo and a loading indicator while hiding the
 * video surface. Once the player is prepared, its callback wires the play, floating play,
 * full-screen and seek controls, starts a once-a-second progress updater and tracks a "firstStart"
 * media event. stopVideo removes the updater and stops playback. Full-screen state is shared with
 * the base class through mForceFullScreen and mFullScreen, and isFullScreen combines the two.
 */
package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.RectF
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.di2.AppContainer
import app.media.MediaEvents
import app.newspaper.listeners.RichMediaVideoData
import app.ui.CompletionListener
import app.ui.FullScreenToggleListener
import app.ui.VideoTouchListener
import display.DisplayUtils
import app.video.VideoCloseHandler
import com.hola.ipad.stdviewer.R

@SuppressLint("ViewConstructor")
class VideoView(context: Context,
                forceFullScreen: Boolean,
                isAudio: Boolean,
                listener: BaseVideoView.CancelListener,
                val analyticsData: RichMediaVideoData) : BaseVideoView(context) {

    /**
     * Taken from the AppContainer singleton when the view is built, and used only for the
     * first-start media event.
     */
    val tracker = AppContainer.getInstance().trackerProvider

    lateinit var mVideoView: android.widget.VideoView
    private lateinit var mControlPanel: LinearLayout
    private lateinit var mProgressText: TextView
    private lateinit var mProgressSeekBar: SeekBar
    private lateinit var mPlayButton: ImageView
    lateinit var mFullScreenButton: ImageView
    private lateinit var mFloatPlayButton: ImageView
    private lateinit var mAudioLogo: ImageView
    private lateinit var mLoaingIndicator: View
    val audio: Boolean
    /**
     * Reschedules itself every 1000 ms through the seek bar until stopVideo removes it. At 125000
     * ms the text is 125000/60000 = 2 and 125000/1000 % 60 = 5, giving "2:05".
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val currentPosition = mVideoView.currentPosition
            // minutes:seconds of the current playback position
            mProgressText.text = String.format("%s", String.format("%d:%02d", currentPosition / 60000, currentPosition / 1000 % 60))

            // Progress is in milliseconds to match the seek bar max, which is set to the duration
            // in onPrepared.
            mProgressSeekBar.progress = mVideoView.currentPosition
            mProgressSeekBar.postDelayed(this, 1000)
        }
    }
    private val closeListener = VideoCloseHandler(this, 1)

    init {
        // Constructor arguments are copied into inherited fields before the layout is inflated.
        mForceFullScreen = forceFullScreen
        audio = isAudio
        mOnCancelListener = listener
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.video_view, this)

        mVideoView = findViewById(R.id.video_view)
        mControlPanel = findViewById(R.id.control_panel)
        mProgressText = findViewById(R.id.progress_text)
        mProgressSeekBar = findViewById(R.id.progress_seekbar)
        mPlayButton = findViewById(R.id.play)
        mFullScreenButton = findViewById(R.id.full_screen)
        mFloatPlayButton = findViewById(R.id.float_play)
        mAudioLogo = findViewById(R.id.logo)
        mLoaingIndicator = findViewById(R.id.loading_indicator)
        // Multiplies the grey_3 colour into the seek bar's progress drawable.
        mProgressSeekBar.progressDrawable.setColorFilter(resources.getColor(R.color.grey_3), PorterDuff.Mode.MULTIPLY)

    }

    override fun startPlayback(videoUrl: String) {
        mVideoView.setVideoPath(videoUrl)
        mVideoView.requestFocus()
        mVideoView.start()
        mFloatPlayButton.visibility = View.GONE
        mPlayButton.setImageResource(android.R.drawable.ic_media_pause)

        // In audio mode the loading indicator stays until onPrepared hides it, and the play button
        // is hidden until then. The full-screen button stays hidden, and alpha 0 keeps the video
        // surface invisible unless full screen is forced.
        if (audio) {
            mControlPanel.visibility = View.VISIBLE
            mLoaingIndicator.visibility = View.VISIBLE
            mPlayButton.visibility = View.GONE
            mFullScreenButton.visibility = View.GONE
            mAudioLogo.visibility = View.VISIBLE
            if (!mForceFullScreen) mVideoView.alpha = 0f
        }

        // Control listeners are attached only here, so the buttons and the seek bar do nothing
        // until the media is prepared.
        mVideoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                mLoaingIndicator.visibility = View.GONE
                mPlayButton.visibility = View.VISIBLE

                setOnTouchListener(VideoTouchListener(this@VideoView))

                // The first progress update runs one second after preparation.
                mProgressSeekBar.max = mp.duration
                mProgressSeekBar.postDelayed(progressUpdater, 1000)

                // Toggles playback: while playing it pauses, shows the play icon and reveals the
                // floating play button; otherwise showPlaybackUi resumes.
                mPlayButton.setOnClickListener {
                    if (mp.isPlaying) {
                        mp.pause()
                        mPlayButton.setImageResource(android.R.drawable.ic_media_play)
                        mFloatPlayButton.visibility = View.VISIBLE
                    } else {
                        showPlaybackUi()
                    }
                }
                mFloatPlayButton.setOnClickListener { showPlaybackUi() }
                mFullScreenButton.setOnClickListener(FullScreenToggleListener(this@VideoView))
                mProgressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Only user drags seek. Updates from progressUpdater arrive with fromUser
                        // false, so they don't seek back into the player.
                        if (fromUser) {
                            mp.seekTo(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                    }
                })
                mp.setOnCompletionListener(CompletionListener(this@VideoView))
                val type = if (audio) {
                    MediaEvents.MediaType.audio
                } else {
                    MediaEvents.MediaType.video
                }
                with(analyticsData) {
                    tracker.trackMediaEvent(type, "firstStart", issueDate, issueSlug, pageNumber)
                }
            }

            // Resumes through the VideoView rather than the MediaPlayer, and is shared by both
            // play buttons.
            fun showPlaybackUi() {
                mPlayButton.setImageResource(android.R.drawable.ic_media_pause)
                mVideoView.start()
                mFloatPlayButton.visibility = View.GONE
            }
        })
        // Forced full screen sizes the view to the screen with zero margins. A 1080 x 1920 screen
        // gives 1080 x 1920 layout params, and mFullScreen is also set.
        if (mForceFullScreen) {
            mFullScreenButton.setImageResource(R.drawable.am_fullscreen_collapse)
            mFullScreen = true
            val point = DisplayUtils.getScreenSize(context)

            val newLayoutParams = CoordinatorLayout.LayoutParams(point.x, point.y)
            newLayoutParams.leftMargin = 0
            newLayoutParams.topMargin = 0
            layoutParams = newLayoutParams
        }
        setAttached(true)
    }

    /**
     * True when full screen is either forced at construction or set on this view.
     */
    override fun isFullScreen() = mForceFullScreen || mFullScreen

    override fun applyViewRect(viewRect: RectF) {
    }

    override fun stopVideo(parentView: ViewGroup) {
        // The updater is removed first, so it stops reading the position before playback stops.
        mProgressSeekBar.removeCallbacks(progressUpdater)
        mVideoView.stopPlayback()
    }

    /** Hears the action button over a playing video (a back arrow over it closes the player through it). */
    interface PlaybackListener {
        fun onActionClick()
    }
}
