/*
 * Handles a web page's own full-screen requests for a VideoWebView. In forced full-screen mode,
 * both callbacks only put the helper's player view back into its parent and redraw it. Otherwise,
 * showing hides the web view, sets mFullScreen and lays the page's view full-size on black in
 * container, and hiding removes that view and restores the web view.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.media.FullScreenHelper
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.view.VideoWebView

class FullScreenChromeClient(val webView: VideoWebView, val container: ViewGroup) :
    WebChromeClient() {
    /**
     * This is set only on onShowCustomView's normal path, and onHideCustomView's normal path reads
     * it, so a show must come before a hide there.
     */
    lateinit var mCustomView: View

    override fun onHideCustomView() {
        if (webView.mForceFullScreen) {
            if (webView.hasFullScreenHelper) {
                // The cast assumes that whenever hasFullScreenHelper is true, mOnCancelListener is
                // a FullScreenHelper.CancelListener.
                val helper = (webView.mOnCancelListener as FullScreenHelper.CancelListener).helper
                val parent = helper.playerView.parent as ViewGroup
                helper.restore(parent)
                parent.postInvalidate()
                return
            }
            return
        }
        if (mCustomView.parent != null) {
            container.removeView(mCustomView)
        }
        webView.mFullScreen = false
        webView.mWebView.visibility = View.VISIBLE
    }

    override fun onShowCustomView(view: View, customViewCallback: WebChromeClient.CustomViewCallback) {
        if (webView.mForceFullScreen) {
            if (webView.hasFullScreenHelper) {
                val helper = (webView.mOnCancelListener as FullScreenHelper.CancelListener).helper
                val parent = helper.playerView.parent as ViewGroup
                helper.restore(parent)
                parent.postInvalidate()
                return
            }
            return
        }
        mCustomView = view
        webView.mWebView.visibility = View.GONE
        webView.mFullScreen = true
        // -1 is MATCH_PARENT, so the custom view fills container in both directions.
        view.layoutParams = CoordinatorLayout.LayoutParams(-1, -1)
        view.setBackgroundResource(R.color.black)
        container.addView(view)
    }

}
