package com.evsanor.pressreader.android.oem

import android.os.Bundle
import android.view.ViewGroup
import app.di2.AppContainer
import app.navigation.NavigationHost
import app.newspaper.listeners.HostActivity
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R

/**
 * The launcher activity: the main router, which shows the screens, over the navigation bar. The
 * bar's tabs come from the navigation model that the app graph gives the container; the home tab
 * is opened on a fresh start.
 */
class Main : HostActivity(), NavigationHost {
    private var mainRouterFragment: RouterFragment? = null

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
            navigation.navigator.openHome(routerFragment)
            AppContainer.getInstance().purchaseService.signInAgain(this)
        }
    }

    companion object {
        /** Read by the startup task only to have this class loaded. */
        @JvmField
        var initTrigger: Int = 0
    }
}
