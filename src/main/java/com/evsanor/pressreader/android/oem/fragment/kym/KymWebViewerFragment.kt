package com.evsanor.pressreader.android.oem.fragment.kym

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evsanor.pressreader.android.fragment.BaseFragment

/**
 * A KYM web page opened as a screen of its own: the page at the argument "WEB_URL", in a
 * KyMWebViewerLayout. The page's view mode comes from its url (smallview=1 or fullscreen=1, else
 * KEEP); the links clicked in it go through the layout's KYM rules for that mode, and the ones
 * the rules leave alone load in place.
 */
class KymWebViewerFragment : BaseFragment() {

    /** How a KYM page is shown: in place (KEEP), as a small dialog or full screen. */
    enum class ViewMode {
        KEEP,
        SMALL,
        FULLSCREEN
    }

    private val url: String?
        get() = arguments?.getString("WEB_URL")

    val viewMode: ViewMode
        get() {
            val uri = url?.let { Uri.parse(it) }?.takeIf { it.isHierarchical } ?: return ViewMode.KEEP
            return when {
                uri.getQueryParameter("smallview") == "1" -> ViewMode.SMALL
                uri.getQueryParameter("fullscreen") == "1" -> ViewMode.FULLSCREEN
                else -> ViewMode.KEEP
            }
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = KyMWebViewerLayout(inflater.context)
        // Opened on purpose, so shown even where the KYM blocks of the screens are off
        layout.visibility = View.VISIBLE
        layout.webView.settings.javaScriptEnabled = true
        layout.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url ?: return false)
                return layout.handleUriParams(viewMode, uri, true) ?: false
            }
        }
        url?.let { layout.webView.loadUrl(it) }
        return layout
    }

    /** A tapped item or page of the page's lists: the link in its tag goes through the KYM rules, else loads in place. */
    fun openTaggedLink(view: View) {
        val link = view.tag as? String ?: return
        val layout = this.view as? KyMWebViewerLayout ?: return
        if (layout.handleUriParams(viewMode, Uri.parse(link), true) != true) layout.webView.loadUrl(link)
    }

    companion object {
        @JvmStatic
        fun handleItemClick(fragment: KymWebViewerFragment, view: View) = fragment.openTaggedLink(view)

        @JvmStatic
        fun handlePageClick(fragment: KymWebViewerFragment, view: View) = fragment.openTaggedLink(view)

        @JvmStatic
        fun newInstance(arguments: Bundle?): KymWebViewerFragment =
            KymWebViewerFragment().apply { this.arguments = arguments }
    }
}
