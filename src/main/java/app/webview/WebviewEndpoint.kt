package app.webview

/** One endpoint the page's JavaScript relay opened in a web view, named by its id. */
class WebviewEndpoint(@JvmField val id: String?)
