package app.webview

/** Runs a script of the relay's page in its web view (posted to the main thread by the caller). */
class WebviewDestroyScript(private val relay: WebviewRelay, private val script: String) : Runnable {
    override fun run() {
        relay.view.evaluateJavascript(script, null)
    }
}
