/*
 * Reports a "complete" media event to the VideoView's tracker when playback finishes. The event is
 * labelled audio or video by the view's audio flag and tagged with issue date, slug and page
 * number.
 */
package app.ui

import android.media.MediaPlayer
import app.media.MediaEvents
import com.evsanor.pressreader.android.view.VideoView

class CompletionListener(val videoView: VideoView) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        val tracker = videoView.tracker
        val mediaType = if (videoView.audio) MediaEvents.MediaType.audio else MediaEvents.MediaType.video
        val analyticsData = videoView.analyticsData
        val iDate = analyticsData.issueDate
        tracker!!.trackMediaEvent(mediaType, "complete", iDate, analyticsData.issueSlug, analyticsData.pageNumber)
    }
}
