package com.evsanor.pressreader.android.navigation

import android.view.ViewGroup
import app.navigation.NavigationTabs
import base.BaseActivity
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.view.NavigationBarButton

/**
 * An activity with a main router fragment and a navigation bar of tabs. Selecting a tab marks its
 * button and unmarks the others.
 */
abstract class NavigationActivity : BaseActivity(), app.navigation.NavigationHost {
    abstract val mainRouter: RouterFragment?
    abstract val navigationBar: ViewGroup?

    /** The router dialogs are shown in; an activity with one router shows them there. */
    open val dialogRouter: RouterFragment?
        get() = mainRouter

    /** The main router, as the screens ask for it. */
    open val routerFragment: RouterFragment?
        get() = mainRouter

    /** New screens open in the main router (NavigationHost). */
    override val router: RouterFragment?
        get() = mainRouter

    @JvmName("mainRouterOf")
    fun getMainRouter(): RouterFragment? = mainRouter

    var selectedTab: NavigationTabs.TabType? = null
        private set

    fun selectTab(tab: NavigationTabs.TabType) {
        selectedTab = tab
        val bar = navigationBar ?: return
        for (i in 0 until bar.childCount) {
            val button = bar.getChildAt(i) as? NavigationBarButton ?: continue
            button.isSelected = button.tabType == tab
        }
    }

    /** A restore marks the tab saved with the screen (the bar's buttons are added in onCreate, after the screens come back). */
    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        (savedInstanceState?.getSerializable(KEY_SELECTED_TAB) as? NavigationTabs.TabType)?.let { selectTab(it) }
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_SELECTED_TAB, selectedTab)
    }

    override fun onResume() {
        super.onResume()
        app.navigation.NavigationController.currentHost = java.lang.ref.WeakReference(this)
    }

    override fun onBackPressed() {
        if (mainRouter?.handleBack() != true) super.onBackPressed()
    }

    companion object {
        private const val KEY_SELECTED_TAB = "selected_tab"
    }
}
