package app.webview

import android.webkit.WebView

/** The web view a web page's JavaScript relay (FlowPub_Core_WebviewRelay) runs in. */
class WebviewRelay(@JvmField val view: WebView)
