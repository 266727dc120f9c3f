package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.view.ViewGroup
import android.webkit.WebView
import app.di2.AppContainer
import app.media.FullScreenHelper
import app.presenter.contracts.AnalyticsService
import app.ui.FullScreenChromeClient
import app.ui.VideoWebViewClient
import android.widget.FrameLayout
import app.newspaper.listeners.RichMediaVideoData

/**
 * A web player of a page's YouTube or Vimeo link: the link's embed page in a WebView, laid over the
 * page in container. playerSettings are the query parameters the link asks the player for (e.g.
 * "controls=0"); autoPlay starts the clip on load.
 */
@SuppressLint("ViewConstructor", "SetJavaScriptEnabled")
class VideoWebView(
    context: Context,
    val container: ViewGroup?,
    val playerSettings: String?,
    val autoPlay: Boolean,
    listener: BaseVideoView.CancelListener,
    val analyticsData: RichMediaVideoData
) : BaseVideoView(context) {

    val mWebView: WebView = WebView(context)

    /** Where the clip's start is reported (VideoWebViewClient). */
    var webAnalytics: AnalyticsService? = AppContainer.getInstance().trackerProvider

    /** Shown through a FullScreenHelper, which puts the player back when the page leaves full screen. */
    val hasFullScreenHelper: Boolean
        get() = mOnCancelListener is FullScreenHelper.CancelListener

    init {
        mOnCancelListener = listener
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.mediaPlaybackRequiresUserGesture = !autoPlay
        mWebView.webViewClient = VideoWebViewClient(this, container ?: this)
        mWebView.webChromeClient = FullScreenChromeClient(this, container ?: this)
        addView(mWebView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Loads the embed page; the player settings and autoplay go into its query. */
    override fun startPlayback(videoUrl: String) {
        val query = ArrayList<String>()
        if (!playerSettings.isNullOrEmpty()) {
            query.add(playerSettings)
        }
        if (autoPlay) {
            query.add("autoplay=1")
        }
        val url = if (query.isEmpty()) videoUrl else videoUrl + (if (videoUrl.contains('?')) "&" else "?") + query.joinToString("&")
        setAttached(true)
        mWebView.loadUrl(url)
    }

    override fun isFullScreen() = mForceFullScreen || mFullScreen

    override fun applyViewRect(viewRect: RectF) {
        if (isFullScreen()) {
            return
        }
        val params = ViewGroup.MarginLayoutParams(viewRect.width().toInt(), viewRect.height().toInt())
        params.leftMargin = viewRect.left.toInt()
        params.topMargin = viewRect.top.toInt()
        mViewParams = params
        layoutParams = params
    }

    override fun stopVideo(parentView: ViewGroup) {
        mWebView.stopLoading()
        mWebView.loadUrl("about:blank")
    }
}
