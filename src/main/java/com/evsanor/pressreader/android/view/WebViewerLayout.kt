package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import app.ui.PageType
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * A block of web content shown on a screen or over an issue's page: a vertical layout holding
 * its web view, to which a subclass may add views (a banner above it). What the web view shows
 * is chosen by the subclass for the screen it is on, through loadPageContent.
 */
abstract class WebViewerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val webView: WebView = WebView(context)

    init {
        orientation = VERTICAL
        addView(webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Loads the content for the screen pageName of the issue newspaper (null off an issue); w is
     * the width available on the issue's pages, in pixels.
     */
    abstract fun loadPageContent(pageName: PageType, newspaper: CatalogIssue?, w: Int)

    /** Loads the content for the screen pageName, off an issue (no width is passed on). */
    fun loadPageContent(pageName: PageType) = loadPageContent(pageName, null, 0)
}
