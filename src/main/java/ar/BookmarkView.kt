package ar

import aq.WebViewLoader

/** A bookmark view: the app graph injects the web view loader it opens bookmarks with. */
interface BookmarkView {
    var webViewLoader: WebViewLoader?
}
