package ar

import aq.WebViewLoader

/** An article tools view: the app graph injects the web view loader it opens links with. */
interface ToolsView {
    var webViewLoader: WebViewLoader?
}
