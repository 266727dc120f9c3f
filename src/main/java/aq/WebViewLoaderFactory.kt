package aq

import dagger.internal.Factory

/**
 * Makes the WebViewLoader of the app graph.
 */
class WebViewLoaderFactory : Factory<WebViewLoader> {
    override fun get(): WebViewLoader = WebViewLoader()

    object InstanceHolder {
        @JvmField
        val INSTANCE = WebViewLoaderFactory()
    }
}
