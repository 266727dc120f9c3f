package app.menu

import android.content.Context
import android.os.Bundle
import app.dialogs.ProviderResult
import app.fragments.FragmentFactory
import app.navigation.NavigationController
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The navigation controller of the main screen (the old design); WebPurchaseNavigation is the new
 * design's. Web pages and purchases open outside the app here (web pages in the web viewer when it is on).
 */
open class Navigation(
    @JvmField val context: Context,
    @JvmField val serviceManager: ServiceManager,
    @JvmField val serviceReachability: ProviderResult,
    @JvmField val appConfiguration: AppConfiguration,
    fragmentFactory: FragmentFactory
) : NavigationController(fragmentFactory) {

    override val appContext: Context
        get() = context.applicationContext ?: context

    /** With the web viewer on, a web page opens in it over the main screen; else outside the app. */
    override fun openUrl(context: Context?, url: String?) {
        val router = NavigationController.findRouter(context)
        if (appConfiguration.webViewer.enabled && router != null && !url.isNullOrEmpty()) {
            openWebPage(router, Bundle().apply { putString("WEB_URL", url) })
        } else {
            super.openUrl(context, url)
        }
    }

    open fun openWebUrl(context: Context, url: String) {
        openUrl(NavigationController.findRouter(context)?.activity, url)
    }

    /** Opens the "WEB_URL" of the bundle; nothing opens without a router or a url. */
    open fun showWebViewer(rfragment: RouterFragment?, bundle: Bundle?) {
        openUrl(rfragment?.activity, bundle?.getString("WEB_URL"))
    }

    open fun openPurchaseFragment(rfragment: RouterFragment?, bundle: Bundle?) {
        showWebViewer(rfragment, bundle)
    }
}
