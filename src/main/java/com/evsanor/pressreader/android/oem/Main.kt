package com.evsanor.pressreader.android.oem

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.di2.AppContainer
import app.navigation.NavigationHost
import app.newspaper.listeners.HostActivity
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import com.hola.ipad.stdviewer.R
import mirovik.ui.MiroVikPopupPresenter
import mirovik.ui.PopupHost

/**
 * The launcher activity: the main router, which shows the screens, over the navigation bar. The
 * bar's tabs come from the navigation model that the app graph gives the container; the home tab
 * is opened on a fresh start.
 */
class Main : HostActivity(), NavigationHost, PopupHost {
    private var mainRouterFragment: RouterFragment? = null

    /** Shows a hotspot's welcome popup over this screen. */
    private val welcomePresenter = MiroVikPopupPresenter().also {
        it.context = this
        it.miroVikHost = this
    }

    override fun getWelcomePresenter(): MiroVikPopupPresenter = welcomePresenter

    /** Popups wait while the screen is not in front. */
    override fun canShowPopup(): Boolean = lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)

    override val mainRouter: RouterFragment?
        get() = mainRouterFragment

    /** Pages and dialog-like screens open in the main router too. */
    override val router: RouterFragment?
        get() = mainRouterFragment

    override val navigationBar: ViewGroup?
        get() = findViewById(R.id.navigation_bar)

    override fun currentService(): Service? = AppContainer.getInstance().serviceManager.currentService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        val manager = supportFragmentManager
        // A restored activity finds the router the fragment manager kept
        val routerFragment = manager.findFragmentById(R.id.main_router) as RouterFragment?
            ?: RouterFragment().also { manager.beginTransaction().add(R.id.main_router, it).commitNow() }
        mainRouterFragment = routerFragment
        AppContainer.getInstance().navigationController.mainRouter = routerFragment
        val navigation = AppContainer.getInstance()!!.navigationModel!!.get()
        navigation.addTabs(routerFragment, this, navigationBar!!)
        if (savedInstanceState == null) {
            // A link the app was started with opens its place instead of home.
            if (!openDeepLink(intent)) navigation.navigator.openHome(routerFragment)
        }
        // a start, or a restore over a new process (no service known yet), loads as a start does
        if (savedInstanceState == null || currentService() == null) {
            AppContainer.getInstance().purchaseService.signInAgain(this)
            // the client configuration: the sign-in providers the screens offer
            AppContainer.getInstance().clientConfigRepository.load()
            // the server's configuration: the ad units the screens place banners by
            AppContainer.getInstance().loadAdUnits()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openDeepLink(intent)
    }

    /**
     * The place the intent links to: its "openDeeplink" item (notifications), else its data (a
     * VIEW link) or its "branch" link (Braze's links); false for a link to no in-app place (nothing is opened).
     */
    private fun openDeepLink(intent: Intent?): Boolean {
        val handler = AppContainer.getInstance().deepLinkHandler
        val item = intent?.getSerializableExtra("openDeeplink") as? DeepLinkItem
            ?: return handler.handle(mainRouterFragment, (intent?.data ?: intent?.extras?.get("branch"))?.toString())
        handler.openDeepLink(mainRouterFragment, mainRouterFragment, item)
        return true
    }

    companion object {
        /** Read by the startup task only to have this class loaded. */
        @JvmField
        var initTrigger: Int = 0
    }
}
