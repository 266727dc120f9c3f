package vr

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hola.ipad.stdviewer.R

/**
 * Signs the reader in with an external provider in a web page: the content server's page for the
 * provider ("auth/external/<provider id>", this build's choice of path) ends by opening a
 * "<app package>://auth" address, whose query parameters are the result. The listener hears the
 * result (then onCompleted), a failure, or the reader closing the dialog.
 */
class AuthDialog(context: Context, private val providerId: String, private val listener: Listener) :
    Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar) {

    interface Listener {
        fun onSuccess(parameters: Bundle)
        fun onError(message: String)
        fun onCompleted()
        fun onCancel()
    }

    private var finished = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(context)
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handle(request.url)

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) finish { listener.onError(error.description.toString()) }
            }
        }
        setContentView(webView)
        setOnCancelListener { finish { listener.onCancel() } }
        webView.loadUrl(
            Uri.parse(context.getString(R.string.server_path)).buildUpon()
                .appendEncodedPath("auth/external/" + Uri.encode(providerId)).build().toString()
        )
    }

    /** The provider's result address ends the sign-in; any other address loads in the page. */
    private fun handle(uri: Uri): Boolean {
        if (uri.scheme != context.packageName || uri.host != "auth") return false
        val error = uri.getQueryParameter("error")
        finish {
            if (error != null) {
                listener.onError(error)
            } else {
                val parameters = Bundle()
                for (name in uri.queryParameterNames) parameters.putString(name, uri.getQueryParameter(name))
                listener.onSuccess(parameters)
                listener.onCompleted()
            }
        }
        return true
    }

    private fun finish(report: () -> Unit) {
        if (finished) return
        finished = true
        report()
        dismiss()
    }
}
