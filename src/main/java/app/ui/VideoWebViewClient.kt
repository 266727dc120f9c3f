/*
 * When the web page finishes loading, posts a CenterTapRunnable to the web view so that a tap
 * lands at the video's center later, from the message queue rather than inside this callback. It
 * then reports a "firstStart" video event with issue date, slug and page number.
 */
package app.ui

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.media.MediaEvents
import com.evsanor.pressreader.android.view.VideoWebView

class VideoWebViewClient(val videoWebView: VideoWebView, val container: ViewGroup) :
    WebViewClient() {

    override fun onPageFinished(webView: WebView, url: String) {
        videoWebView.mWebView.post(CenterTapRunnable(videoWebView, container))

        val tracker = videoWebView.webAnalytics
        val iDate = videoWebView.analyticsData.issueDate

        tracker!!.trackMediaEvent(
            MediaEvents.MediaType.video, "firstStart", iDate, videoWebView.analyticsData.issueSlug,
            videoWebView.analyticsData.pageNumber
        )
    }

}
