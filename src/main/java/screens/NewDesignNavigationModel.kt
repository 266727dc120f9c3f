package screens

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.menu.BaseNavigation
import app.menu.Navigation
import app.menu.NavigationMenu
import app.menu.TabTitleProvider
import app.navigation.NavigationTabs.TitleProvider
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.RouterFragment

/**
 * The navigation bar of the new design: its tabs are the navigation menu's built-in ones (home,
 * catalog, library, more), with the menu's titles and icons, and each opens through its menu
 * action.
 */
class NewDesignNavigationModel(
    appConfiguration: AppConfiguration,
    navigation: Navigation
) : BaseNavigation(appConfiguration, navigation) {

    private val title = TabTitleProvider()
    private val menu = NavigationMenu(navigation)

    override fun getTitleNames(): TitleProvider = title

    override fun getTitleProvider(): TitleProvider = title

    override fun addTabs(rfragment: RouterFragment?, context: Context, navigationBar: ViewGroup) {
        for (key in TAB_KEYS) {
            val item = menu.tabs[key] ?: continue
            val tabType = item.navButtonName ?: continue
            addTab(
                item.id, tabType, context, navigationBar, item.title, item.icon.icon, item.icon.selectedIcon,
                View.OnClickListener { item.action(rfragment, null, false, null) }
            )
        }
    }

    companion object {
        private val TAB_KEYS = listOf("HOME", "CATALOG", "LIBRARY", "MORE")
    }
}
