package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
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

    val webView: WebView = WebView(context)

    init {
        mOnCancelListener = listener
        webView.settings.javaScriptEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = !autoPlay
        webView.webViewClient = WebViewClient()
        addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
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
        webView.loadUrl(url)
    }

    override fun isFullScreen() = mForceFullScreen || mFullScreen

    override fun applyViewRect(viewRect: RectF) {
        if (isFullScreen()) {
            return
        }
        val params = ViewGroup.MarginLayoutParams(viewRect.width().toInt(), viewRect.height().toInt())
        params.leftMargin = viewRect.left.toInt()
        params.topMargin = viewRect.top.toInt()
        layoutParams = params
    }

    override fun stopVideo(parentView: ViewGroup) {
        webView.stopLoading()
        webView.loadUrl("about:blank")
    }
}
